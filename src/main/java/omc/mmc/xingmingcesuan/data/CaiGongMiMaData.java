/*
 * Loads CaiGongMiMaModel records from the encrypted asset caigongmima.dat. getXmlDataStream
 * decrypts the asset with a key derived from key.dat, and getOneResult pull-parses the resulting
 * XML. A result element starts a model, its fenxi and gexing children fill the model's text, and
 * the closing result tag appends the model to the list. The list and the model in progress live in
 * static fields shared by all calls, and each parse starts a new list at the document start.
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

import omc.mmc.xingmingcesuan.model.CaiGongMiMaModel;
import omc.mmc.xingmingcesuan.util.KeyUtil;

import oms.mmc.encryption.DecryptInputStream;

import org.xmlpull.v1.XmlPullParser;

public class CaiGongMiMaData {
	private static ArrayList<CaiGongMiMaModel> results;
	private static Map<String, String> mMap = new HashMap<String, String>();
	private static CaiGongMiMaModel caiGongMiMaData;
	
	 public static ArrayList<CaiGongMiMaModel> getOneResult(Activity context) throws Exception { 
		 XmlPullParser  parser = Xml.newPullParser();//由android.util.Xml创建一个XmlPullParser实例 
		 int resultId;
		 InputStream xml =  getXmlDataStream(context);
		 try {
		 parser.setInput(xml, "utf-8"); //设置输入流 并指明编码方式 
 
		 int eventType = parser.getEventType(); 
		 while (eventType != XmlPullParser.END_DOCUMENT) { 
		  switch (eventType) { 
		  case XmlPullParser.START_DOCUMENT: 
			  results = new ArrayList<CaiGongMiMaModel>(); 
		   break; 
		  case XmlPullParser.START_TAG: 
		   if ("result".equals(parser.getName())) 
		   {
			   // Attributes are read by position, so the id must come first and mima second. A
			   // non-numeric value throws NumberFormatException and aborts the whole load.
			   resultId = new Integer(parser.getAttributeValue(0));
			   int mima = new Integer(parser.getAttributeValue(1));
			   caiGongMiMaData = new CaiGongMiMaModel();
			   caiGongMiMaData.setId(resultId);
			   caiGongMiMaData.setMima(mima);
		   }
		   if("fenxi".equals(parser.getName()))
		   {
			   // fenxi and gexing must sit inside a result element, because outside one the model
			   // field is null.
			   String fenxi = parser.nextText(); //获取下一个Text节点的值
			   caiGongMiMaData.setFenxi(fenxi);
		   }
		   if("gexing".equals(parser.getName()))
		   {
			   String gexing = parser.nextText(); //获取下一个Text节点的值
			   caiGongMiMaData.setGexing(gexing);
		   }
		   break; 
		  case XmlPullParser.END_TAG: 
			  if ("result".equals(parser.getName()))
			   {
				  results.add(caiGongMiMaData); 
				  caiGongMiMaData = null;
			   }
		   break; 
		  } 
		  eventType = parser.next(); //将当前解析器光标往下一步移 
		 } 
		 return results; 
		 } finally {
			 // The stream is closed even when parsing throws part-way.
			 if (xml != null) {
				 xml.close();
			 }
		 }
	 }
 
	 /**
	  * Every exception is printed and swallowed, so the method returns null if either asset fails
	  * to open or the key cannot be derived. getOneResult passes that null to setInput without a
	  * check.
	  */
	 public static DecryptInputStream getXmlDataStream(Context context) { 
		  
		  DecryptInputStream mInputStream = null; 
	 
		  try { 
			  String openName = "caigongmima.dat"; 
	 
			  AssetManager mAssetManager = context.getAssets(); 
	 
			  InputStream dataStream = mAssetManager.open(openName); 
	 
			  // 读key 
			  AssetManager assetmanager = context.getAssets(); 
	 
			  byte[] key = new byte[128]; 
	 
			  InputStream keyis = assetmanager.open("key.dat"); 
	 
			  // One read call takes up to 128 bytes of key.dat. KeyUtil.getRawKey turns them into
			  // the key for the decrypting wrapper around the data asset.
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
