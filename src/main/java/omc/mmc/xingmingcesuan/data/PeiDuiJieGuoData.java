/*
 * Turns the encrypted asset peiduijieguo.dat into a list of PeiDuiJieGuoMaModel records.
 * getXmlDataStream decrypts the asset with a key from key.dat, and getOneResult walks the UTF-8
 * XML. Each result element gives integer id and mima attributes, and its fenxi, xingrong and
 * miaoxu children supply text. The record is appended when its element closes. The list and
 * current record are static fields, rebuilt at the start of every parse.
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

import omc.mmc.xingmingcesuan.model.PeiDuiJieGuoMaModel;
import omc.mmc.xingmingcesuan.util.KeyUtil;

import oms.mmc.encryption.DecryptInputStream;

import org.xmlpull.v1.XmlPullParser;

public class PeiDuiJieGuoData {
	/**
	 * Record being filled; exists only while a result element is open.
	 */
	private static PeiDuiJieGuoMaModel peiDuiJieGuoData;
	/**
	 * New list per call, created at START_DOCUMENT.
	 */
	private static ArrayList<PeiDuiJieGuoMaModel> results;
	private static Map<String, String> mMap = new HashMap<String, String>();

    public static ArrayList<PeiDuiJieGuoMaModel> getOneResult(Activity context)
			throws Exception {
		XmlPullParser parser = Xml.newPullParser(); // 由android.util.Xml创建一个XmlPullParser实例
		InputStream rxml = getXmlDataStream(context);
		try {
		parser.setInput(rxml, "utf-8"); // 设置输入流 并指明编码方式

		int eventType = parser.getEventType();
		while (eventType != XmlPullParser.END_DOCUMENT) {
			switch (eventType) {
			case XmlPullParser.START_DOCUMENT:
				results = new ArrayList<PeiDuiJieGuoMaModel>();
				break;
			case XmlPullParser.START_TAG:
				if ("result".equals(parser.getName())) {
					// id and mima come from attribute positions 0 and 1 and must both be integer
					// strings.
					int id = new Integer(parser.getAttributeValue(0));
					int mima = new Integer(parser.getAttributeValue(1));
					peiDuiJieGuoData = new PeiDuiJieGuoMaModel();
					peiDuiJieGuoData.setId(id);
					peiDuiJieGuoData.setMima(mima);
				} else if ("fenxi".equals(parser.getName())) {
					// nextText reads the text and stops on this child's end tag. Children outside
					// a result would write to a null record.
					String fenxi = parser.nextText();
					peiDuiJieGuoData.setFenxi(fenxi);
				} else if ("xingrong".equals(parser.getName())) {
					String xingrong = parser.nextText();
					peiDuiJieGuoData.setXingrong(xingrong);
				} else if ("miaoxu".equals(parser.getName())) {
					String miaoxu = parser.nextText();
					peiDuiJieGuoData.setMiaoxu(miaoxu);
				}
				break;

			case XmlPullParser.END_TAG:
				if ("result".equals(parser.getName())) {
					// Adds the record when its result closes, then clears the field for the next
					// one.
					results.add(peiDuiJieGuoData);
					peiDuiJieGuoData = null;
				}
				break;
			}
			eventType = parser.next();
		}
		} finally {
			// The stream is closed whether or not parsing throws, before the list is returned.
			if (rxml != null) {
				rxml.close();
			}
		}
		return results;
	}

	/**
	 * Wraps peiduijieguo.dat in a DecryptInputStream keyed by KeyUtil.getRawKey of up to 128 bytes
	 * read from key.dat. Any exception is printed and null is returned.
	 */
	public static DecryptInputStream getXmlDataStream(Context context) {
		DecryptInputStream mInputStream = null;
		try {
			String fileName = "peiduijieguo.dat";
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
