/*
 * Builds a list of GuShiModel records from the encrypted asset caigongmima.dat. getXmlDataStream
 * supplies a decrypting stream keyed from key.dat, and getOneResult pull-parses it as UTF-8 XML. A
 * result element carries only a numeric id attribute, and its xingming and neirong children supply
 * the record's text. Parse state sits in static fields reused across calls.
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

import omc.mmc.xingmingcesuan.model.GuShiModel;
import omc.mmc.xingmingcesuan.util.KeyUtil;

import oms.mmc.encryption.DecryptInputStream;

import org.xmlpull.v1.XmlPullParser;

public class GuShiData {
	/**
	 * Record being assembled; non-null only while a result element is open.
	 */
	private static GuShiModel guShiData;
	/**
	 * Reset at each document start, so it holds only the current parse's records.
	 */
	private static ArrayList<GuShiModel> results;
	private static Map<String, String> mMap = new HashMap<String, String>();

	public static ArrayList<GuShiModel> getOneResult(Activity context)
			throws Exception {
		XmlPullParser parser = Xml.newPullParser(); // 由android.util.Xml创建一个XmlPullParser实例
		InputStream rxml = getXmlDataStream(context);
		try {
		parser.setInput(rxml, "utf-8"); // 设置输入流 并指明编码方式

		int eventType = parser.getEventType();
		while (eventType != XmlPullParser.END_DOCUMENT) {
			switch (eventType) {
			case XmlPullParser.START_DOCUMENT:
				results = new ArrayList<GuShiModel>();
				break;
			case XmlPullParser.START_TAG:
				if ("result".equals(parser.getName())) {
					// The id comes from attribute position 0 and must be an integer string, or
					// NumberFormatException aborts the parse.
					int id = new Integer(parser.getAttributeValue(0));
					guShiData = new GuShiModel();
					guShiData.setId(id);
				} else if ("xingming".equals(parser.getName())) {
					// nextText reads the text and leaves the parser on this element's end tag.
					// Both children assume an enclosing result has already created guShiData.
					String xingming = parser.nextText();
					guShiData.setXingming(xingming);
				} else if ("neirong".equals(parser.getName())) {
					String neirong = parser.nextText();
					guShiData.setNeirong(neirong);
				}
				break;

			case XmlPullParser.END_TAG:
				if ("result".equals(parser.getName())) {
					// A record is added only when its result element ends, after all of its
					// children have been read.
					results.add(guShiData);
					guShiData = null;
				}
				break;
			}
			eventType = parser.next();
		}
		} finally {
			// Closes the stream even when parsing throws, before the list is returned below.
			if (rxml != null) {
				rxml.close();
			}
		}
		return results;
	}

	/**
	 * Pairs caigongmima.dat with a key from KeyUtil.getRawKey over up to 128 bytes of key.dat,
	 * inside a DecryptInputStream. Failures are printed and yield null.
	 */
	public static DecryptInputStream getXmlDataStream(Context context) {
		DecryptInputStream mInputStream = null;
		try {
			String fileName = "caigongmima.dat";
			AssetManager mAssetManager = context.getAssets();
			InputStream in = mAssetManager.open(fileName);
			AssetManager mgr = context.getAssets();
			byte key[] = new byte[128];
			InputStream kin = mgr.open("key.dat");
			kin.read(key);
			kin.close();
			key = KeyUtil.getRawKey(context, key);
			mInputStream = new DecryptInputStream(key, in);

		} catch (Exception e) {

			e.printStackTrace();
		}

		return mInputStream;

	}

}
