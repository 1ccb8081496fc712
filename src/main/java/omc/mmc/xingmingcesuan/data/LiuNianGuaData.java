/*
 * Decrypts the asset liuniangua.dat with a key derived from key.dat and parses the UTF-8 XML into
 * LiuNianGuaModel records. getOneResult opens a record for each result element from three integer
 * attributes. It fills six text fields from the kua, yun, chuli, fenxi, des and shuoming children
 * and appends the record when the element closes. Unlike most sibling loaders, it accepts any
 * Context rather than an Activity. The list and the open record are static and overwritten by
 * every call.
 */
package omc.mmc.xingmingcesuan.data;

import android.content.Context;
import android.content.res.AssetManager;
import android.util.Xml;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import omc.mmc.xingmingcesuan.model.LiuNianGuaModel;
import omc.mmc.xingmingcesuan.util.KeyUtil;

import oms.mmc.encryption.DecryptInputStream;

import org.xmlpull.v1.XmlPullParser;

public class LiuNianGuaData {
	/**
	 * Record under construction; set at a result start tag and cleared after it is appended.
	 */
	private static LiuNianGuaModel liuNianGuaData;
	/**
	 * Recreated at START_DOCUMENT, so each call's list starts empty.
	 */
	private static ArrayList<LiuNianGuaModel> results;
	private static Map<String, String> mMap = new HashMap<String, String>();

	public static ArrayList<LiuNianGuaModel> getOneResult(Context context)
			throws Exception {
		XmlPullParser parser = Xml.newPullParser(); // 由android.util.Xml创建一个XmlPullParser实例
		InputStream rxml = getXmlDataStream(context);
		try {
		parser.setInput(rxml, "utf-8"); // 设置输入流 并指明编码方式

		int eventType = parser.getEventType();
		while (eventType != XmlPullParser.END_DOCUMENT) {
			switch (eventType) {
			case XmlPullParser.START_DOCUMENT:
				results = new ArrayList<LiuNianGuaModel>();
				break;
			case XmlPullParser.START_TAG:
				if ("result".equals(parser.getName())) {
					// Three positional attributes, all parsed as integers: 0 is id, 1 is yuNum, 2
					// is qinumNum. Any non-numeric value throws NumberFormatException and ends the
					// parse.
					int id = new Integer(parser.getAttributeValue(0));
					int yuNum = new Integer(parser.getAttributeValue(1));
					int qinumNum = new Integer(parser.getAttributeValue(2));
					liuNianGuaData = new LiuNianGuaModel();
					liuNianGuaData.setId(id);
					liuNianGuaData.setYuNum(yuNum);
					liuNianGuaData.setQinumNum(qinumNum);
				} else if ("kua".equals(parser.getName())) {
					// Each child is matched by name, so the six children may appear in any order
					// within a result. nextText reads the text and leaves the parser on that
					// child's end tag.
					String kua = parser.nextText();
					liuNianGuaData.setKua(kua);
				} else if ("yun".equals(parser.getName())) {
					String yun = parser.nextText();
					liuNianGuaData.setYun(yun);
				} else if ("chuli".equals(parser.getName())) {
					String chuli = parser.nextText();
					liuNianGuaData.setChuli(chuli);
				} else if ("fenxi".equals(parser.getName())) {
					String fenxi = parser.nextText();
					liuNianGuaData.setFenxi(fenxi);
				} else if ("des".equals(parser.getName())) {
					String des = parser.nextText();
					liuNianGuaData.setDes(des);
				} else if ("shuoming".equals(parser.getName())) {
					String shuoming = parser.nextText();
					// Children with other names are ignored, and the pull loop simply steps over
					// them.
					liuNianGuaData.setShuoming(shuoming);
				}
				break;

			case XmlPullParser.END_TAG:
				if ("result".equals(parser.getName())) {
					// The record joins the list only at its end tag, so the list follows document
					// order.
					results.add(liuNianGuaData);
					liuNianGuaData = null;
				}
				break;
			}
			eventType = parser.next();
		}
		// The finally block closes the stream before this list reaches the caller.
		return results;
		} finally {
			if (rxml != null) {
				rxml.close();
			}
		}
	}

	/**
	 * Wraps liuniangua.dat in a DecryptInputStream keyed by KeyUtil.getRawKey applied to up to 128
	 * bytes from key.dat. Exceptions are printed and produce a null return.
	 */
	public static DecryptInputStream getXmlDataStream(Context context) {
		DecryptInputStream mInputStream = null;
		try {
			String fileName = "liuniangua.dat";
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
