/*
 * Turns the encrypted shihegongzuo.dat asset into a list of GongZuoModel objects. getOneResult
 * pulls a decrypting stream from getXmlDataStream and walks it as UTF-8 XML. For each result
 * element it sets an integer id and three string values from the element's attributes, then fills
 * ming, fenxi, zhiye1 and zhiye2 from its child elements. Static fields keep the growing list and
 * the model in progress; the list is replaced at document start, each model is added when its
 * result closes, and the stream is closed in a finally block.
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

import omc.mmc.xingmingcesuan.model.GongZuoModel;
import omc.mmc.xingmingcesuan.util.KeyUtil;

import oms.mmc.encryption.DecryptInputStream;

import org.xmlpull.v1.XmlPullParser;

public class ShiHeGongZuoData {
	
	private static Map<String, String> mMap = new HashMap<String, String>();
	private static ArrayList<GongZuoModel> results;
	private static GongZuoModel gongZuoData;
	
	/**
	 * Each call returns a new list, empty when no result elements exist; exceptions from parsing
	 * or from a non-numeric id reach the caller.
	 */
	public static ArrayList<GongZuoModel> getOneResult(Activity context) throws Exception{
				// Pull解析器
		XmlPullParser parser = Xml.newPullParser();
		// 获取全部信息
		InputStream rxml = getXmlDataStream(context);
		try {
		// 输入流设置编码
		parser.setInput(rxml, "utf-8");

		// 产生第一个事件
		int eventType = parser.getEventType();
		int resultId = 0;
		String ming = null, wuhang1 = null, wuhang2 = null, wuhang12 = null, fenxi = null, zhiye1 = null, zhiye2 = null;

		// 判断当前事件是否是文档结束事件
		while (eventType != XmlPullParser.END_DOCUMENT) {
			switch (eventType) {
			// 判断当前事件是否是文档开始事件
			case XmlPullParser.START_DOCUMENT:
				// This is the first event after setInput, so the list exists before any result is
				// committed.
				results = new ArrayList<GongZuoModel>();
				break;
			case XmlPullParser.START_TAG:
				if("result".equals(parser.getName())) {
					// Four attributes are read by position. For values "7", "a", "b" and "c", the
					// id is 7, and wuhang1, wuhang2 and wuhang12 become "a", "b" and "c". Only the
					// first is converted to a number, and it throws NumberFormatException if it is
					// not numeric. Fewer than four attributes leave the later reads without a
					// value.
					resultId = new Integer(parser.getAttributeValue(0));
					wuhang1 = parser.getAttributeValue(1);
					wuhang2 = parser.getAttributeValue(2);
					wuhang12 = parser.getAttributeValue(3);
					gongZuoData = new GongZuoModel();
					
					gongZuoData.setId(resultId);
					gongZuoData.setWuhang1(wuhang1);
					gongZuoData.setWuhang2(wuhang2);
					gongZuoData.setWuhang12(wuhang12);
				} else if("ming".equals(parser.getName())) {
					// nextText leaves the parser on this child's end tag, so child tags never
					// reach the END_TAG case. Children must follow a result start tag, or the
					// model is null.
					ming = parser.nextText();
					
					gongZuoData.setMing(ming);
				} else if("fenxi".equals(parser.getName())) {
					fenxi = parser.nextText();
					
					gongZuoData.setFenxi(fenxi);
				} else if("zhiye1".equals(parser.getName())) {
					zhiye1 = parser.nextText();
					
					gongZuoData.setZhiye1(zhiye1);
				} else if("zhiye2".equals(parser.getName())) {
					zhiye2 = parser.nextText();
					
					gongZuoData.setZhiye2(zhiye2);
				}
				break;

			case XmlPullParser.END_TAG:
				if ("result".equals(parser.getName())) {
					// A model enters the list only when its result closes; nulling the reference
					// keeps later stray children from altering it.
					results.add(gongZuoData);
					gongZuoData = null;
				}
				break;
			}
			// 进入下一个元素并触发相应事件
			eventType = parser.next();
		}
		return results;
		} finally {
			// getXmlDataStream returns null when opening failed, so the close is guarded.
			if (rxml != null) {
				rxml.close();
			}
		}
	}
	
	/**
	 * Opens shihegongzuo.dat and wraps it in a DecryptInputStream. The key is derived by
	 * KeyUtil.getRawKey from up to 128 bytes of key.dat. Any exception is printed and the method
	 * returns null.
	 */
	public static DecryptInputStream getXmlDataStream(Context context){
		DecryptInputStream mInputStream = null;
		try {
			String openName = "shihegongzuo.dat";
			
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
