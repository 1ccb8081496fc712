/*
 * Loads CeSuanTiXingModel records from the encrypted asset cesuantixing.dat. Unlike the sibling
 * loaders it takes any Context, not only an Activity. getXmlDataStream returns the decrypted
 * stream, and getOneResult pull-parses it. A result element starts a model from its first
 * attribute, and its shijian, biaozhi, fenxi, mingzi and canshu children each fill one text field
 * through an else-if chain. The closing result tag appends the model to a static list, which is
 * recreated at each document start.
 */
package omc.mmc.xingmingcesuan.data;

import android.content.Context;
import android.content.res.AssetManager;
import android.util.Xml;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import omc.mmc.xingmingcesuan.model.CeSuanTiXingModel;
import omc.mmc.xingmingcesuan.util.KeyUtil;

import oms.mmc.encryption.DecryptInputStream;

import org.xmlpull.v1.XmlPullParser;

public class CeSuanTiXingData {
	private static ArrayList<CeSuanTiXingModel> results;
	private static Map<String, String> mMap = new HashMap<String, String>();
	private static CeSuanTiXingModel tixingData;
	
	 public static ArrayList<CeSuanTiXingModel> getOneResult(Context context) throws Exception { 
		 XmlPullParser  parser = Xml.newPullParser();//由android.util.Xml创建一个XmlPullParser实例 
		 int resultId;
		 InputStream xml =  getXmlDataStream(context);
		 try {
		 parser.setInput(xml, "utf-8"); //设置输入流 并指明编码方式 
 
		 int eventType = parser.getEventType(); 
		 while (eventType != XmlPullParser.END_DOCUMENT) { 
		  switch (eventType) { 
		  case XmlPullParser.START_DOCUMENT: 
			  results = new ArrayList<CeSuanTiXingModel>(); 
		   break; 
		  case XmlPullParser.START_TAG: 
		   if ("result".equals(parser.getName())) 
		   {
			   // The id is read by position from the first attribute; a non-integer value aborts
			   // the load with NumberFormatException.
			   resultId = new Integer(parser.getAttributeValue(0));
			   tixingData = new CeSuanTiXingModel();
			   tixingData.setId(resultId);
			   
		   }
		   // Each text child must be nested in a result element, because the model field is null
		   // between records. nextText moves the parser to the child's end tag.
		   if("shijian".equals(parser.getName()))
		   {
			   String shijian = parser.nextText(); //获取下一个Text节点的值
			   tixingData.setShijian(shijian);
		   }else if("biaozhi".equals(parser.getName()))
		   {
			   String biaozhi = parser.nextText(); //获取下一个Text节点的值
			   tixingData.setBiaozhi(biaozhi);
		   }else if("fenxi".equals(parser.getName()))
		   {
			   String fenxi = parser.nextText(); //获取下一个Text节点的值
			   tixingData.setFenxi(fenxi);
		   }else if("mingzi".equals(parser.getName()))
		   {
			   String mingzi = parser.nextText(); //获取下一个Text节点的值
			   tixingData.setMingzi(mingzi);
		   }else if("canshu".equals(parser.getName()))
		   {
			   String canshu = parser.nextText(); //获取下一个Text节点的值
			   tixingData.setCanshu(canshu);
		   }
		   
		   break; 
		  case XmlPullParser.END_TAG: 
			  if ("result".equals(parser.getName()))
			   {
				  results.add(tixingData); 
				  tixingData = null;
			   }
		   break; 
		  } 
		  eventType = parser.next(); //将当前解析器光标往下一步移 
		 } 
		 return results; 
		 } finally {
			 // Closing happens in the finally block, so a parse failure still releases the stream.
			 if (xml != null) {
				 xml.close();
			 }
		 }
	 }
 
	 /**
	  * Any exception while opening the assets or deriving the key is printed, and null is returned
	  * instead of a stream. The key comes from one read of up to 128 bytes of key.dat, passed
	  * through KeyUtil.getRawKey.
	  */
	 public static DecryptInputStream getXmlDataStream(Context context) { 
		  
		  DecryptInputStream mInputStream = null; 
	 
		  try { 
			  String openName = "cesuantixing.dat"; 
	 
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
