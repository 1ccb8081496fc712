/*
 * Loads CaiKuModel records from the encrypted asset caiku.dat. getXmlDataStream supplies the
 * decrypted stream, and getOneResult walks the XML with a pull parser. A result element creates a
 * model keyed by its first attribute, the guanxi, fenxi or gexing children set one text field
 * each, and the closing result tag appends the model. The list and the current model are static
 * fields shared across calls, and each parse starts a new list at the document start.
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

import omc.mmc.xingmingcesuan.model.CaiKuModel;
import omc.mmc.xingmingcesuan.util.KeyUtil;

import oms.mmc.encryption.DecryptInputStream;

import org.xmlpull.v1.XmlPullParser;

public class CaiKuData {
	private static ArrayList<CaiKuModel> results;
	private static Map<String, String> mMap = new HashMap<String, String>();
	private static CaiKuModel caiKuData;
	
	 public static ArrayList<CaiKuModel> getOneResult(Activity context) throws Exception { 
		 XmlPullParser  parser = Xml.newPullParser();//由android.util.Xml创建一个XmlPullParser实例 
		 int resultId;
		 InputStream xml =  getXmlDataStream(context);
		 try {
		 parser.setInput(xml, "utf-8"); //设置输入流 并指明编码方式 
 
		 int eventType = parser.getEventType(); 
		 while (eventType != XmlPullParser.END_DOCUMENT) { 
		  switch (eventType) { 
		  case XmlPullParser.START_DOCUMENT: 
			  results = new ArrayList<CaiKuModel>(); 
		   break; 
		  case XmlPullParser.START_TAG: 
		   if ("result".equals(parser.getName())) 
		   {
			   // Only the first attribute is read, and it must parse as an integer or the load
			   // throws.
			   resultId = new Integer(parser.getAttributeValue(0));
			   caiKuData = new CaiKuModel();
			   caiKuData.setId(resultId);
		   }
		   // These children must follow a result start tag, because the model field is null
		   // between records.
		   if("guanxi".equals(parser.getName()))
		   {
			   String guanxi = parser.nextText(); //获取下一个Text节点的值
			   caiKuData.setGuanxi(guanxi);
		   }else if("fenxi".equals(parser.getName()))
		   {
			   String fenxi = parser.nextText(); //获取下一个Text节点的值
			   caiKuData.setFenxi(fenxi);
		   }else if("gexing".equals(parser.getName()))
		   {
			   String gexing = parser.nextText(); //获取下一个Text节点的值
			   caiKuData.setGexing(gexing);
		   }
		   break; 
		  case XmlPullParser.END_TAG: 
			  if ("result".equals(parser.getName()))
			   {
				  results.add(caiKuData); 
				  caiKuData = null;
			   }
		   break; 
		  } 
		  eventType = parser.next(); //将当前解析器光标往下一步移 
		 } 
		 } finally {
			 // The stream is closed in the finally block, and the list is returned only once
			 // parsing has completed without an exception.
			 if (xml != null) xml.close();
		 }
		 return results; 
	 }
 
	 /**
	  * Any failure to open the assets or derive the key is printed and turned into a null return.
	  * Up to 128 bytes of key.dat feed KeyUtil.getRawKey, which keys the decryption.
	  */
	 public static DecryptInputStream getXmlDataStream(Context context) { 
		  
		  DecryptInputStream mInputStream = null; 
	 
		  try { 
			  String openName = "caiku.dat"; 
	 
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
