/*
 * Reads the encrypted ziti.dat asset into a list of ZiTiModel records. getOneResult obtains a
 * decrypting stream from getXmlDataStream and pull-parses it as UTF-8 XML. The id comes from each
 * result element's first attribute, the stroke count from a bihua child and the text from a zi
 * child. Static fields hold the list and the current model across events.
 */
package omc.mmc.xingmingcesuan.data;

import android.content.Context;
import android.content.res.AssetManager;
import android.util.Xml;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import omc.mmc.xingmingcesuan.model.ZiTiModel;
import omc.mmc.xingmingcesuan.util.KeyUtil;

import oms.mmc.encryption.DecryptInputStream;

import org.xmlpull.v1.XmlPullParser;

public class ZiTiData {
	
	private static Map<String, String> mMap = new HashMap<String, String>();
	private static ArrayList<ZiTiModel> results;
	private static ZiTiModel zitiData;
	
	/**
	 * Takes any Context and returns a new list on each call, empty if the document has no result
	 * elements; parse and number errors throw.
	 */
	public static ArrayList<ZiTiModel> getOneResult(Context context) throws Exception{
				// Pull解析器
		XmlPullParser parser = Xml.newPullParser();
		// 获取全部信息
		InputStream rxml = getXmlDataStream(context);
		try {
		// 输入流设置编码
		parser.setInput(rxml, "utf-8");

		// 产生第一个事件
		int eventType = parser.getEventType();
		int resultId = 0, bihua = 0;
		String ziti = null;

		// 判断当前事件是否是文档结束事件
		while (eventType != XmlPullParser.END_DOCUMENT) {
			switch (eventType) {
			// 判断当前事件是否是文档开始事件
			case XmlPullParser.START_DOCUMENT:
				// This is the first event, so the list is created before any result is added.
				results = new ArrayList<ZiTiModel>();
				break;
			case XmlPullParser.START_TAG:
				if("result".equals(parser.getName())) {
					resultId = new Integer(parser.getAttributeValue(0));
					zitiData = new ZiTiModel();
					
					zitiData.setId(resultId);
				} else if("bihua".equals(parser.getName())) {
					// The bihua child's whole text must be an integer: "11" sets 11, and blank or
					// non-numeric text throws NumberFormatException. As with the other children,
					// nextText leaves the parser on the child's end tag, and the tag must sit
					// inside a result.
					bihua = new Integer(parser.nextText());
					
					zitiData.setBihua(bihua);
				} else if("zi".equals(parser.getName())) {
					ziti = parser.nextText();
					
					zitiData.setZiti(ziti);
				}
				break;

			case XmlPullParser.END_TAG:
				if ("result".equals(parser.getName())) {
					// The record is committed when its result closes. Clearing the reference keeps
					// a stray bihua or zi tag from changing it afterwards.
					results.add(zitiData);
					zitiData = null;
				}
				break;
			}
			// 进入下一个元素并触发相应事件
			eventType = parser.next();
		}
		return results;
		} finally {
			// getXmlDataStream returns null on failure, so the close is guarded.
			if (rxml != null) {
				rxml.close();
			}
		}
	}
	
	/**
	 * Wraps the ziti.dat asset in a DecryptInputStream keyed by KeyUtil.getRawKey over up to 128
	 * bytes from key.dat; any exception is printed and null is returned.
	 */
	public static DecryptInputStream getXmlDataStream(Context context){
		DecryptInputStream mInputStream = null;
		try {
			String openName = "ziti.dat";
			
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
