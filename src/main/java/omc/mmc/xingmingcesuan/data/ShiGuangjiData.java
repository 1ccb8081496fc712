/*
 * Reads the encrypted shiguangji.dat asset and turns each result element into a ShiGuanJiModel.
 * getOneResult takes a decrypting stream from getXmlDataStream and pull-parses it as UTF-8 XML.
 * Each model's id comes from the first attribute of its result element, and its xingbei, bihua,
 * mingzi, guojia and jieshao values come from child elements. Static fields hold the list being
 * built and the current model; the list is recreated at document start, each model is added and
 * cleared when its result closes, and the stream is closed in a finally block.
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

import omc.mmc.xingmingcesuan.model.ShiGuanJiModel;
import omc.mmc.xingmingcesuan.util.KeyUtil;

import oms.mmc.encryption.DecryptInputStream;

import org.xmlpull.v1.XmlPullParser;

public class ShiGuangjiData {
	
	private static Map<String, String> mMap = new HashMap<String, String>();
	private static ArrayList<ShiGuanJiModel> results;
	private static ShiGuanJiModel shiguangjiData;
	
	/**
	 * Each call builds and returns a new list, which is empty if the document has no result
	 * elements; parse and number errors propagate to the caller.
	 */
	public static ArrayList<ShiGuanJiModel> getOneResult(Activity context) throws Exception{
				// Pull解析器
		XmlPullParser parser = Xml.newPullParser();
		// 获取全部信息
		InputStream rxml = getXmlDataStream(context);
		try {
		// 输入流设置编码
		parser.setInput(rxml, "utf-8");

		// 产生第一个事件
		int eventType = parser.getEventType();
		int id = 0, bihua = 0;
		String xingbei = null, mingzi = null, guojia = null, jieshao = null;

		// 判断当前事件是否是文档结束事件
		while (eventType != XmlPullParser.END_DOCUMENT) {
			switch (eventType) {
			// 判断当前事件是否是文档开始事件
			case XmlPullParser.START_DOCUMENT:
				// START_DOCUMENT is the parser's first event, so the list is always created before
				// the first result closes.
				results = new ArrayList<ShiGuanJiModel>();
				break;
			case XmlPullParser.START_TAG:
				if("result".equals(parser.getName())) {
					// Only the first attribute is read, by position. The stroke count in this data
					// comes from a child element instead of an attribute.
					id = new Integer(parser.getAttributeValue(0));
					shiguangjiData = new ShiGuanJiModel();
					
					shiguangjiData.setId(id);
				} else if("xingbei".equals(parser.getName())) {
					xingbei = parser.nextText();
					
					shiguangjiData.setXingbei(xingbei);
				} else if("bihua".equals(parser.getName())) {
					// The whole text of the bihua element must be an integer: text "9" sets 9,
					// while blank or non-numeric text throws NumberFormatException.
					bihua = Integer.valueOf(parser.nextText());
					
					shiguangjiData.setBihua(bihua);
				} else if("mingzi".equals(parser.getName())) {
					// nextText consumes the text up to this child's end tag, so the END_TAG case
					// only ever sees result and outer tags. Every child must appear inside a
					// result, or the current model is null.
					mingzi = parser.nextText();
					
					shiguangjiData.setMingzi(mingzi);
				} else if("guojia".equals(parser.getName())) {
					guojia = parser.nextText();
					
					shiguangjiData.setGuojia(guojia);
				}  else if("jieshao".equals(parser.getName())) {
					jieshao = parser.nextText();
					
					shiguangjiData.setJieshao(jieshao);
				}
				break;

			case XmlPullParser.END_TAG:
				if ("result".equals(parser.getName())) {
					// A record is added only when its result closes. Clearing the reference keeps
					// a stray child outside a result from changing a record already in the list.
					results.add(shiguangjiData);
					shiguangjiData = null;
				}
				break;
			}
			// 进入下一个元素并触发相应事件
			eventType = parser.next();
		}
		return results;
		} finally {
			// The stream is null when getXmlDataStream failed, hence the check.
			if (rxml != null) {
				rxml.close();
			}
		}
	}
	
	/**
	 * Opens shiguangji.dat and wraps it in a DecryptInputStream. The key comes from
	 * KeyUtil.getRawKey applied to up to 128 bytes of key.dat. On any exception the stack trace is
	 * printed and null is returned.
	 */
	public static DecryptInputStream getXmlDataStream(Context context){
		DecryptInputStream mInputStream = null;
		try {
			
			String openName = "shiguangji.dat";
			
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
