/*
 * Reads the encrypted asset liunianhunyin.dat into LiuNianHunYinMiMaModel records.
 * getXmlDataStream returns a decrypting stream keyed from key.dat, and getOneResult pull-parses
 * it. Each result element's integer id and mima attributes start a record, and its fenxi and
 * gexing children fill the text. Parse state is kept in static fields, so the returned list is the
 * same object later calls replace.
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

import omc.mmc.xingmingcesuan.model.LiuNianHunYinMiMaModel;
import omc.mmc.xingmingcesuan.util.KeyUtil;

import oms.mmc.encryption.DecryptInputStream;

import org.xmlpull.v1.XmlPullParser;

public class LiuNianHunYinMiMaData {
	/**
	 * Current record; null between result elements.
	 */
	private static LiuNianHunYinMiMaModel liuNianHunYinMiMaData;
	/**
	 * Reset at START_DOCUMENT, so each call yields only its own records.
	 */
	private static ArrayList<LiuNianHunYinMiMaModel> results;
	private static Map<String, String> mMap = new HashMap<String, String>();

	public static ArrayList<LiuNianHunYinMiMaModel> getOneResult(Activity context)
			throws Exception {
		XmlPullParser parser = Xml.newPullParser(); // 由android.util.Xml创建一个XmlPullParser实例
		InputStream rxml = getXmlDataStream(context);
		try {
		parser.setInput(rxml, "utf-8"); // 设置输入流 并指明编码方式

		int eventType = parser.getEventType();
		while (eventType != XmlPullParser.END_DOCUMENT) {
			switch (eventType) {
			case XmlPullParser.START_DOCUMENT:
				results = new ArrayList<LiuNianHunYinMiMaModel>();
				break;
			case XmlPullParser.START_TAG:
				if ("result".equals(parser.getName())) {
					// Positions 0 and 1 are parsed as integers for id and mima; non-numeric text
					// throws NumberFormatException.
					int id = new Integer(parser.getAttributeValue(0));
					int mima = new Integer(parser.getAttributeValue(1));
					liuNianHunYinMiMaData = new LiuNianHunYinMiMaModel();
					liuNianHunYinMiMaData.setId(id);
					liuNianHunYinMiMaData.setMima(mima);
				} else if ("fenxi".equals(parser.getName())) {
					// nextText leaves the parser on the child's end tag. fenxi and gexing write
					// into the record opened by the enclosing result.
					String fenxi = parser.nextText();
					liuNianHunYinMiMaData.setFenxi(fenxi);
				} else if ("gexing".equals(parser.getName())) {
					String gexing = parser.nextText();
					liuNianHunYinMiMaData.setGexing(gexing);
				}
				break;

			case XmlPullParser.END_TAG:
				if ("result".equals(parser.getName())) {
					// Appends only completed records, at the result end tag.
					results.add(liuNianHunYinMiMaData);
					liuNianHunYinMiMaData = null;
				}
				break;
			}
			eventType = parser.next();
		}
		// Returned inside the try; the finally block still closes the stream.
		return results;
		} finally {
			if (rxml != null) {
				rxml.close();
			}
		}
	}

	/**
	 * Opens liunianhunyin.dat and decrypts it with KeyUtil.getRawKey over up to 128 bytes from
	 * key.dat. On failure it prints the trace and returns null.
	 */
	public static DecryptInputStream getXmlDataStream(Context context) {
		DecryptInputStream mInputStream = null;
		try {
			String fileName = "liunianhunyin.dat";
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
