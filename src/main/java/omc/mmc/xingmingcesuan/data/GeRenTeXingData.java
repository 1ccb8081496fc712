/*
 * Turns the asset gerentezhi.dat into a list of GeRenTeZhiModel records. getXmlDataStream decrypts
 * the asset with a key derived from key.dat, and getOneResult pull-parses the UTF-8 XML. One
 * record is opened per result element, filled from its ming and gexing children, and appended at
 * the closing tag. Results and the open record are held in static fields shared by all callers,
 * and each call resets the list at document start.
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

import omc.mmc.xingmingcesuan.model.GeRenTeZhiModel;
import omc.mmc.xingmingcesuan.util.KeyUtil;

import oms.mmc.encryption.DecryptInputStream;

import org.xmlpull.v1.XmlPullParser;

public class GeRenTeXingData {
	/**
	 * Holds the record whose result element is open; set to null once that element closes.
	 */
	private static GeRenTeZhiModel geRenTeZhiData;
	/**
	 * Recreated on every START_DOCUMENT event, so a call never sees records from an earlier parse.
	 */
	private static ArrayList<GeRenTeZhiModel> results;
	private static Map<String, String> mMap = new HashMap<String, String>();

	public static ArrayList<GeRenTeZhiModel> getOneResult(Activity context)
			throws Exception {
		XmlPullParser parser = Xml.newPullParser(); // 由android.util.Xml创建一个XmlPullParser实例
		InputStream rxml = getXmlDataStream(context);
		try {
		parser.setInput(rxml, "utf-8"); // 设置输入流 并指明编码方式

		int eventType = parser.getEventType();
		while (eventType != XmlPullParser.END_DOCUMENT) {
			switch (eventType) {
			case XmlPullParser.START_DOCUMENT:
				results = new ArrayList<GeRenTeZhiModel>();
				break;
			case XmlPullParser.START_TAG:
				if ("result".equals(parser.getName())) {
					// Reads attributes by index: 0 is parsed as the integer id, which throws on
					// non-numeric text. Indexes 1, 2 and 3 map to wuhang1, wuhang2 and wuhang12 in
					// that order, unlike the 2, 3, 1 order in GeRenHunYinData.
					int id = new Integer(parser.getAttributeValue(0));
					String wuhang1 = parser.getAttributeValue(1);
					String wuhang2 = parser.getAttributeValue(2);
					String wuhang12 = parser.getAttributeValue(3);
					geRenTeZhiData = new GeRenTeZhiModel();
					geRenTeZhiData.setId(id);
					geRenTeZhiData.setWuhang1(wuhang1);
					geRenTeZhiData.setWuhang2(wuhang2);
					geRenTeZhiData.setWuhang12(wuhang12);
				} else if ("ming".equals(parser.getName())) {
					// nextText consumes the element's text and stops on its end tag, so the
					// following next() call moves past this child. A ming outside a result would
					// hit a null record.
					String ming = parser.nextText();
					geRenTeZhiData.setMing(ming);
				} else if ("gexing".equals(parser.getName())) {
					String gexing = parser.nextText();
					geRenTeZhiData.setGexing(gexing);
				}
				break;

			case XmlPullParser.END_TAG:
				if ("result".equals(parser.getName())) {
					// Appends the finished record at its end tag, so the list keeps document
					// order.
					results.add(geRenTeZhiData);
					geRenTeZhiData = null;
				}
				break;
			}
			eventType = parser.next();
		}
		// Returning inside the try still runs the finally block, so the stream is closed before
		// the caller gets the list.
		return results;
		} finally {
			if (rxml != null) {
				rxml.close();
			}
		}
	}

	/**
	 * Opens gerentezhi.dat and decrypts it with a key obtained by passing up to 128 bytes from
	 * key.dat through KeyUtil.getRawKey. On any exception it prints the trace and returns null.
	 */
	public static DecryptInputStream getXmlDataStream(Context context) {
		DecryptInputStream mInputStream = null;
		try {
			String fileName = "gerentezhi.dat";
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
