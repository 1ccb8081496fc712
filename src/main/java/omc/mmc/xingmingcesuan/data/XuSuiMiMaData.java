/*
 * Builds a list of XuSuiMiMaMaModel records from the encrypted xusuimimi.dat asset. getOneResult
 * takes a decrypting stream from getXmlDataStream and pull-parses it as UTF-8 XML. Each result
 * element supplies two integer attributes, and its fenxi and gong children fill the rest of the
 * model. Static fields hold the list and the current model between events; the stream is closed in
 * a finally block.
 */
package omc.mmc.xingmingcesuan.data;

import android.app.Activity;
import android.content.Context;
import android.content.res.AssetManager;
import android.util.Xml;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import omc.mmc.xingmingcesuan.model.XuSuiMiMaMaModel;
import omc.mmc.xingmingcesuan.util.KeyUtil;

import oms.mmc.encryption.DecryptInputStream;

import org.xmlpull.v1.XmlPullParser;

public class XuSuiMiMaData {
	
	private static Map<String, String> mMap = new HashMap<String, String>();
	private static ArrayList<XuSuiMiMaMaModel> results;
	private static XuSuiMiMaMaModel xuSuiMiMaData;
	
	/**
	 * Returns a newly built list on each call, empty if there are no result elements; parse
	 * failures and non-numeric attributes throw.
	 */
	public static ArrayList<XuSuiMiMaMaModel> getOneResult(Activity context) throws Exception{
				// Pull解析器
		XmlPullParser parser = Xml.newPullParser();
		// 获取全部信息
		InputStream rxml = getXmlDataStream(context);
		try {
		// 输入流设置编码
		parser.setInput(rxml, "utf-8");

		// 产生第一个事件
		int eventType = parser.getEventType();
		int resultId = 0, mima = 0;
		String fenxi = null, gong = null;

		// 判断当前事件是否是文档结束事件
		while (eventType != XmlPullParser.END_DOCUMENT) {
			switch (eventType) {
			// 判断当前事件是否是文档开始事件
			case XmlPullParser.START_DOCUMENT:
				// START_DOCUMENT arrives first, so the list is ready before any add.
				results = new ArrayList<XuSuiMiMaMaModel>();
				break;
			case XmlPullParser.START_TAG:
				if("result".equals(parser.getName())) {
					// Attributes are read by position: values "2" and "15" give id 2 and mima 15.
					// Non-numeric text throws NumberFormatException.
					resultId = new Integer(parser.getAttributeValue(0));
					mima = new Integer(parser.getAttributeValue(1));
					xuSuiMiMaData = new XuSuiMiMaMaModel();
					
					xuSuiMiMaData.setId(resultId);
					xuSuiMiMaData.setMima(mima);
				} else if("fenxi".equals(parser.getName())) {
					// nextText stops on this child's end tag, so the END_TAG case handles only
					// result and outer tags. Children outside a result meet a null model.
					fenxi = parser.nextText();
					
					xuSuiMiMaData.setFenxi(fenxi);
				} else if("gong".equals(parser.getName())) {
					gong = parser.nextText();
					
					xuSuiMiMaData.setGong(gong);
				}
				break;

			case XmlPullParser.END_TAG:
				if ("result".equals(parser.getName())) {
					// Committing on the closing result tag, then clearing the reference, keeps
					// stray children from changing a stored record.
					results.add(xuSuiMiMaData);
					xuSuiMiMaData = null;
				}
				break;
			}
			// 进入下一个元素并触发相应事件
			eventType = parser.next();
		}
		return results;
		} finally {
			// The stream can be null when getXmlDataStream failed.
			if (rxml != null) {
				rxml.close();
			}
		}
	}
	
	/**
	 * Wraps the xusuimimi.dat asset in a DecryptInputStream keyed by KeyUtil.getRawKey over up to
	 * 128 bytes read from key.dat; any exception is printed and null is returned.
	 */
	public static DecryptInputStream getXmlDataStream(Context context){
		DecryptInputStream mInputStream = null;
		try {
			String openName = "xusuimimi.dat";
			
			AssetManager mAssetManager = context.getAssets();
			InputStream assetStream = mAssetManager.open(openName);
			
			AssetManager assetmanager = context.getAssets();
	        byte key[] = new byte[128]; 
	        InputStream keyis = assetmanager.open("key.dat");
	        keyis.read(key);
	        keyis.close();
	        
	        byte[] rawkey = KeyUtil.getRawKey(context, key);
	        mInputStream = new DecryptInputStream(rawkey, assetStream);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return mInputStream;
	}
	
}
