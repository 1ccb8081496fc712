/*
 * Parses the encrypted asset guanliwuxing.dat into GuanLiMiMaWuXingModel records. getXmlDataStream
 * provides the decrypting stream with a key from key.dat, and getOneResult walks it as UTF-8 XML.
 * Each result element gives an integer id and a wuhang12 string, and its wuxing and wunum children
 * give text. Results accumulate in a static list that is reset at the start of each parse.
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

import omc.mmc.xingmingcesuan.model.GuanLiMiMaWuXingModel;
import omc.mmc.xingmingcesuan.util.KeyUtil;

import oms.mmc.encryption.DecryptInputStream;

import org.xmlpull.v1.XmlPullParser;

public class GuanLiMiMaWuXingData {
	/**
	 * Record in progress; null whenever no result element is open.
	 */
	private static GuanLiMiMaWuXingModel guanLiMiMaWuXing;
	/**
	 * Replaced per call at START_DOCUMENT, so the returned list reflects only this parse.
	 */
	private static ArrayList<GuanLiMiMaWuXingModel> results;
	private static Map<String, String> mMap = new HashMap<String, String>();

	public static ArrayList<GuanLiMiMaWuXingModel> getOneResult(Activity context)
			throws Exception {
		XmlPullParser parser = Xml.newPullParser(); // 由android.util.Xml创建一个XmlPullParser实例
		InputStream rxml = getXmlDataStream(context);
		try {
		parser.setInput(rxml, "utf-8"); // 设置输入流 并指明编码方式

		int eventType = parser.getEventType();
		while (eventType != XmlPullParser.END_DOCUMENT) {
			switch (eventType) {
			case XmlPullParser.START_DOCUMENT:
				results = new ArrayList<GuanLiMiMaWuXingModel>();
				break;
			case XmlPullParser.START_TAG:
				if ("result".equals(parser.getName())) {
					// Position 0 must parse as an integer id; position 1 is kept verbatim as
					// wuhang12, so attribute order in the XML matters.
					int id = new Integer(parser.getAttributeValue(0));
					String wuhang12 = parser.getAttributeValue(1);
					guanLiMiMaWuXing = new GuanLiMiMaWuXingModel();
					guanLiMiMaWuXing.setId(id);
					guanLiMiMaWuXing.setWuhang12(wuhang12);
				} else if ("wuxing".equals(parser.getName())) {
					String wuxing = parser.nextText();
					guanLiMiMaWuXing.setWuxing(wuxing);
				} else if ("wunum".equals(parser.getName())) {
					// wunum is stored as raw text, not converted to a number. nextText leaves the
					// parser on the element's end tag.
					String wunum = parser.nextText();
					guanLiMiMaWuXing.setWunum(wunum);
				}
				break;

			case XmlPullParser.END_TAG:
				if ("result".equals(parser.getName())) {
					// Adds the record only at the result end tag, after both children have been
					// set.
					results.add(guanLiMiMaWuXing);
					guanLiMiMaWuXing = null;
				}
				break;
			}
			eventType = parser.next();
		}
		// Returned from inside the try; the finally still closes the stream first.
		return results;
		} finally {
			if (rxml != null) {
				rxml.close();
			}
		}
	}

	/**
	 * Opens guanliwuxing.dat and decrypts it using KeyUtil.getRawKey over up to 128 bytes read
	 * from key.dat. If anything throws, it prints the trace and returns null.
	 */
	public static DecryptInputStream getXmlDataStream(Context context) {
		DecryptInputStream mInputStream = null;
		try {
			String fileName = "guanliwuxing.dat";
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
