/*
 * Builds the name-recommendation request from a UserInfo and parses the reply into word groups,
 * which are saved through CollectObserver. getRequest puts sex, given-name length, surname and
 * surname length into JSON. It encodes that JSON with EncodeUtil, computes a lowercase DigestUtil
 * signature over the encoded data plus an app key, and sends data and sign as form parameters.
 * parseWebZiKu returns true only when ret is the string 1 and data parses as an array of arrays of
 * word objects.
 */
package oms.mmc.naming.modul;

import android.content.Context;

import com.mmc.base.http.HttpRequest;
import com.mmc.base.http.HttpRequest$Builder;

import java.util.ArrayList;

import oms.mmc.codec.DigestUtil;
import oms.mmc.codec.EncodeUtil;
import oms.mmc.tools.DebugConfig;
import oms.mmc.naming.data.CollectObserver;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WebZiKuParse {
	
	public static HttpRequest getRequest(UserInfo userInfo){
		JSONObject jsonobj = new JSONObject();
		HttpRequest httpRequest = null;
		String reqJson = "";
		try {
			// Sex is inverted for the server: 1 becomes 0, and every other value, including 0,
			// becomes 1.
			jsonobj.put("sex", ((userInfo.sex == 1) ? 0 : 1));
			// nametype is the number of given-limit entries and surnametype is the surname length.
			// A null givenLimit or familyName throws NullPointerException, which the JSONException
			// catch does not handle.
			jsonobj.put("nametype", userInfo.name.givenLimit.length);
			jsonobj.put("surname", String.copyValueOf(userInfo.name.familyName));
			jsonobj.put("surnametype", userInfo.name.familyName.length);
			reqJson = jsonobj.toString();
		} catch (JSONException e) {
			e.printStackTrace();
		}
    	
    	String value=EncodeUtil.encode(reqJson);
    	String string = "data="+value+"&appKey=YOUR_APP_KEY";
		// The app key appears only in the signed string, not in the parameters the request sends.
		String sign = DigestUtil.digest(string).toLowerCase();
		String url="https://webapi.naming.example/webapi/qmjm/v2/nameRecommend";
		
		HttpRequest$Builder builder = new HttpRequest$Builder(url);
		builder.contentType = "application/x-www-form-urlencoded; charset=UTF-8";
		builder.addParam("sign", sign);
		builder.addParam("data", value);
		
		httpRequest = builder.build();
		
		if (DebugConfig.DEBUG) {// debug测试接口数据用
			String TEST_WEB_URL = "https://webapi.naming.example/webapi/qmjm/v2/nameRecommend";
			StringBuilder sb=new StringBuilder();
			sb.append(TEST_WEB_URL).append("?").append("data=").append(value).append("&sign=").append(sign);
		}
		return httpRequest;
	}
	
	public static boolean parseWebZiKu(Context context, String resp) {
		ArrayList<ArrayList<DictionaryGuide$WordInfo>> wordsList = new ArrayList<ArrayList<DictionaryGuide$WordInfo>>();
		JSONArray jsonarr = null;
		JSONObject jsonboj;
		try {
			jsonboj = new JSONObject(resp);
			// A missing ret, or any ret other than 1, returns false without saving anything.
			if (jsonboj.optString("ret").equals("1")) {
				String data = jsonboj.getString("data");
				// The data value is read as text and then parsed again as the JSON array of
				// groups.
				jsonarr = new JSONArray(data);
				for (int i = 0; i < jsonarr.length(); i++) {
					// Any element that is not an array, or any word that is not an object, raises
					// JSONException. That abandons the whole parse before anything is saved and
					// returns false.
					JSONArray array = jsonarr.getJSONArray(i);
					if (array != null) {
						ArrayList<DictionaryGuide$WordInfo> tmpList = new ArrayList<DictionaryGuide$WordInfo>();
						for (int j = 0; j < array.length(); j++) {
							DictionaryGuide$WordInfo wd = new DictionaryGuide$WordInfo();
							JSONObject jordata = array.getJSONObject(j);
							// The opt getters fill a missing field with an empty string or 0
							// instead of throwing, so partial word objects are still kept.
							wd.jianTi.zi = jordata.optString("jianti");
							wd.jianTi.biHua = jordata.optInt("bihua");
							wd.pinYin = jordata.optString("pinyin");
							wd.shengwu = jordata.optString("shengmu");
							wd.yunwu = jordata.optString("yunmu");
							wd.yindiao = jordata.optInt("yindiao");
							wd.wuXing = jordata.optString("wuxing");
							tmpList.add(wd);
						}
						wordsList.add(tmpList);
					}
				}
				CollectObserver more = new CollectObserver(context);
				// Groups are saved in reply order, one inner list per array. An empty data array
				// still saves an empty list and returns true.
				more.save(wordsList);
				return true;
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return false;
	}

}
