/*
 * Loads CaiQiModel records from the encrypted asset caiqing.dat. getXmlDataStream decrypts it with
 * a key built from key.dat, and getOneResult pull-parses the XML. Each result element carries an
 * id and a bihua count as its first two attributes, and its only text child is gexing. The closing
 * result tag appends the model to a list held in a static field, which every call refills from the
 * document start.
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

import omc.mmc.xingmingcesuan.model.CaiQiModel;
import omc.mmc.xingmingcesuan.util.KeyUtil;

import oms.mmc.encryption.DecryptInputStream;

import org.xmlpull.v1.XmlPullParser;

public class CaiQiData {
	private static ArrayList<CaiQiModel> results;
	private static Map<String, String> mMap = new HashMap<String, String>();
	private static CaiQiModel caiqiData;
	
	 public static ArrayList<CaiQiModel> getOneResult(Activity context) throws Exception { 
		 XmlPullParser  parser = Xml.newPullParser();//由android.util.Xml创建一个XmlPullParser实例 
		 int resultId;
		 int bihua;
		 InputStream xml =  getXmlDataStream(context);
		 try {
		 parser.setInput(xml, "utf-8"); //设置输入流 并指明编码方式 
 
		 int eventType = parser.getEventType(); 
		 while (eventType != XmlPullParser.END_DOCUMENT) { 
		  switch (eventType) { 
		  case XmlPullParser.START_DOCUMENT: 
			  results = new ArrayList<CaiQiModel>(); 
		   break; 
		  case XmlPullParser.START_TAG: 
		   if ("result".equals(parser.getName())) 
		   {
			   resultId = new Integer(parser.getAttributeValue(0));
			   // Both attributes are read by position and must be integers; otherwise
			   // NumberFormatException ends the load.
			   bihua = new Integer(parser.getAttributeValue(1));
			   caiqiData = new CaiQiModel();
			   caiqiData.setId(resultId);
			   caiqiData.setBihua(bihua);
		   }
		   // gexing outside a result element would meet a null model field.
		   if("gexing".equals(parser.getName()))
		   {
			   String gexing = parser.nextText(); //获取下一个Text节点的值
			   caiqiData.setGexing(gexing);
		   }
		   break; 
		  case XmlPullParser.END_TAG: 
			  if ("result".equals(parser.getName()))
			   {
				  results.add(caiqiData); 
				  caiqiData = null;
			   }
		   break; 
		  } 
		  eventType = parser.next(); //将当前解析器光标往下一步移 
		 } 
		 return results; 
		 } finally {
			 // The finally block closes the stream whether parsing succeeds or throws.
			 if (xml != null) {
				 xml.close();
			 }
		 }
	 }
 
	 /**
	  * Exceptions are printed and swallowed, so a missing asset or key failure yields null. At
	  * most 128 bytes of key.dat are read in one call before KeyUtil.getRawKey derives the
	  * decryption key.
	  */
	 public static DecryptInputStream getXmlDataStream(Context context) { 
		  
		  DecryptInputStream mInputStream = null; 
	 
		  try { 
			  String openName = "caiqing.dat"; 
	 
			  AssetManager mAssetManager = context.getAssets(); 
	 
			  InputStream dataStream = mAssetManager.open(openName); 
	 
			  // 读key 
			  AssetManager assetmanager = context.getAssets(); 
	 
			  byte[] key = new byte[128]; 
	 
			  InputStream keyis = assetmanager.open("key.dat"); 
	 
			  keyis.read(key); 
			  keyis.close(); 
			  byte[] rawkey = KeyUtil.getRawKey(context,key); 
			  mInputStream = new DecryptInputStream(rawkey, dataStream); 
		  } catch (Exception e) { 
		   e.printStackTrace(); 
	 
		  } 
	 
		  return mInputStream; 
	 }
 
}
