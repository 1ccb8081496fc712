/*
 * Reads the encrypted asset guanlimima.dat into GuanLiMiMaModel records. getXmlDataStream decrypts
 * the asset with a key derived from key.dat, and getOneResult walks the XML events. Each result
 * element's two integer attributes start a record, and its fenxi child adds the text. The list and
 * the current record are static, so concurrent or repeated calls share and overwrite the same
 * fields.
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

import omc.mmc.xingmingcesuan.model.GuanLiMiMaModel;
import omc.mmc.xingmingcesuan.util.KeyUtil;

import oms.mmc.encryption.DecryptInputStream;

import org.xmlpull.v1.XmlPullParser;

public class GuanLiMiMaData {
	/**
	 * Current record; assigned at a result start tag and cleared at its end tag.
	 */
	private static GuanLiMiMaModel guanLiMiMaData;
	/**
	 * Rebuilt at START_DOCUMENT so stale records from an earlier call are dropped.
	 */
	private static ArrayList<GuanLiMiMaModel> results;
	private static Map<String, String> mMap = new HashMap<String, String>();

	public static ArrayList<GuanLiMiMaModel> getOneResult(Activity context)
			throws Exception {
		XmlPullParser parser = Xml.newPullParser(); // 由android.util.Xml创建一个XmlPullParser实例
		InputStream rxml = getXmlDataStream(context);
		try {
		parser.setInput(rxml, "utf-8"); // 设置输入流 并指明编码方式

		int eventType = parser.getEventType();
		while (eventType != XmlPullParser.END_DOCUMENT) {
			switch (eventType) {
			case XmlPullParser.START_DOCUMENT:
				results = new ArrayList<GuanLiMiMaModel>();
				break;
			case XmlPullParser.START_TAG:
				if ("result".equals(parser.getName())) {
					// Positions 0 and 1 are both parsed as integers (id, then mima). Either one
					// being non-numeric throws NumberFormatException out of getOneResult.
					int id = new Integer(parser.getAttributeValue(0));
					int mima = new Integer(parser.getAttributeValue(1));
					guanLiMiMaData = new GuanLiMiMaModel();
					guanLiMiMaData.setId(id);
					guanLiMiMaData.setMima(mima);
				} else if ("fenxi".equals(parser.getName())) {
					// nextText leaves the parser on the fenxi end tag; fenxi must appear inside a
					// result, or the record field is null.
					String fenxi = parser.nextText();
					guanLiMiMaData.setFenxi(fenxi);
				}
				break;

			case XmlPullParser.END_TAG:
				if ("result".equals(parser.getName())) {
					// The record enters the list once its result closes, which keeps document
					// order.
					results.add(guanLiMiMaData);
					guanLiMiMaData = null;
				}
				break;
			}
			eventType = parser.next();
		}
		// The finally block runs before this value reaches the caller, so the stream is always
		// closed.
		return results;
		} finally {
			if (rxml != null) {
				rxml.close();
			}
		}
	}

	/**
	 * Wraps guanlimima.dat in a DecryptInputStream whose key is KeyUtil.getRawKey of up to 128
	 * bytes from key.dat. Any exception is printed and null is returned.
	 */
	public static DecryptInputStream getXmlDataStream(Context context) {
		DecryptInputStream mInputStream = null;
		try {
			String fileName = "guanlimima.dat";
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
