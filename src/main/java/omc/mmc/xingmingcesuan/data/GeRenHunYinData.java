/*
 * Decrypts the bundled asset hunyin.dat with a key built from the asset key.dat, then parses the
 * decrypted UTF-8 XML into a list of GeRenHunYinModel records. getOneResult gets its stream from
 * getXmlDataStream and walks the pull-parser events. Each result start tag begins a new record,
 * its child elements fill in text fields, and its end tag appends the record. The list and the
 * record being built are static fields, so each call rebuilds the list and every caller sees the
 * state of the last parse.
 */
package omc.mmc.xingmingcesuan.data;

import android.content.Context;
import android.content.res.AssetManager;
import android.util.Xml;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import omc.mmc.xingmingcesuan.model.GeRenHunYinModel;
import omc.mmc.xingmingcesuan.util.KeyUtil;

import oms.mmc.encryption.DecryptInputStream;

import org.xmlpull.v1.XmlPullParser;

public class GeRenHunYinData {
	/**
	 * Record under construction between a result start tag and its end tag; null outside a result
	 * element.
	 */
	private static GeRenHunYinModel geRenHunYinData;
	/**
	 * Replaced with a new list at START_DOCUMENT, so each call returns a list holding only that
	 * parse's records.
	 */
	private static ArrayList<GeRenHunYinModel> results;
	private static Map<String, String> mMap = new HashMap<String, String>();

	public static ArrayList<GeRenHunYinModel> getOneResult(Context context)
			throws Exception {
		XmlPullParser parser = Xml.newPullParser(); // 由android.util.Xml创建一个XmlPullParser实例
		InputStream rxml = getXmlDataStream(context);
		try {
		parser.setInput(rxml, "utf-8"); // 设置输入流 并指明编码方式

		int eventType = parser.getEventType();
		while (eventType != XmlPullParser.END_DOCUMENT) {
			switch (eventType) {
			case XmlPullParser.START_DOCUMENT:
				results = new ArrayList<GeRenHunYinModel>();
				break;
			case XmlPullParser.START_TAG:
				if ("result".equals(parser.getName())) {
					// Attributes are read by position, not by name. Position 0 is the id, and a
					// non-numeric value throws NumberFormatException. Positions 2, 3 and 1 then go
					// to wuhang1, wuhang2 and wuhang12, so the attribute order in the XML must
					// match.
					int id = new Integer(parser.getAttributeValue(0));
					String wuhang1 = parser.getAttributeValue(2);
					String wuhang2 = parser.getAttributeValue(3);
					String wuhang12 = parser.getAttributeValue(1);
					geRenHunYinData = new GeRenHunYinModel();
					geRenHunYinData.setId(id);
					geRenHunYinData.setWuhang1(wuhang1);
					geRenHunYinData.setWuhang2(wuhang2);
					geRenHunYinData.setWuhang12(wuhang12);
				} else if ("ming".equals(parser.getName())) {
					// nextText returns the element's text and leaves the parser on its end tag.
					// ming and gexing must sit inside a result, because they write into the record
					// that its start tag created.
					String ming = parser.nextText();
					geRenHunYinData.setMing(ming);
				} else if ("gexing".equals(parser.getName())) {
					String gexing = parser.nextText();
					geRenHunYinData.setGexing(gexing);
				}
				break;

			case XmlPullParser.END_TAG:
				if ("result".equals(parser.getName())) {
					// Only records whose result element has closed reach the list; nulling the
					// field marks that no record is open.
					results.add(geRenHunYinData);
					geRenHunYinData = null;
				}
				break;
			}
			eventType = parser.next();
		}
		} finally {
			// Closes the decrypting stream whether the parse completes or throws.
			if (rxml != null) {
				rxml.close();
			}
		}
		return results;
	}

	/**
	 * Opens hunyin.dat and wraps it in a DecryptInputStream keyed by KeyUtil.getRawKey applied to
	 * up to 128 bytes read from key.dat. Any exception is printed and null is returned instead of
	 * a stream.
	 */
	public static DecryptInputStream getXmlDataStream(Context context) {
		DecryptInputStream mInputStream = null;
		try {
			String fileName = "hunyin.dat";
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
