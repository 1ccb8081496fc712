/*
 * Loads CountryModel records from an encrypted asset chosen by the channel string resource.
 * getXmlDataStream picks the file, decrypts it with a key derived from key.dat, and hands the
 * stream to getOneResult. getOneResult builds one model per result element, setting country and
 * year from child elements, and appends the model on the closing tag. The list and the current
 * model are static fields that each call reuses, with a fresh list made at the document start.
 */
package omc.mmc.xingmingcesuan.data;

import android.content.Context;
import android.content.res.AssetManager;
import android.util.Xml;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import omc.mmc.xingmingcesuan.model.CountryModel;
import omc.mmc.xingmingcesuan.util.KeyUtil;

import oms.mmc.encryption.DecryptInputStream;
import oms.mmc.fortunetelling.measuringtools.xingmingcesuan.R;

import org.xmlpull.v1.XmlPullParser;

public class CountryData {
	private static ArrayList<CountryModel> results;
	private static Map<String, String> mMap = new HashMap<String, String>();
	private static CountryModel countryData;
	
	 /**
	  * 获取所有国家数据
	  * @param context 上下文
	  * @return ArrayList<CountryModel> 
	  * @throws Exception
	  */
	 public static ArrayList<CountryModel> getOneResult(Context context) throws Exception {
		 XmlPullParser  parser = Xml.newPullParser();//由android.util.Xml创建一个XmlPullParser实例 
		 int resultId;
		 int year;
		 InputStream xml =  getXmlDataStream(context);
		 try {
		 parser.setInput(xml, "utf-8"); //设置输入流 并指明编码方式 
 
		 int eventType = parser.getEventType(); 
		 while (eventType != XmlPullParser.END_DOCUMENT) { 
		  switch (eventType) { 
		  case XmlPullParser.START_DOCUMENT: 
			  results = new ArrayList<CountryModel>(); 
		   break; 
		  case XmlPullParser.START_TAG: 
		   if ("result".equals(parser.getName())) 
		   {
			   resultId = new Integer(parser.getAttributeValue(0));
			   // The second attribute must parse as an integer or the whole load throws. Only a
			   // year child element's text is passed to setYear.
			   year = new Integer(parser.getAttributeValue(1));
			   countryData = new CountryModel();
			   // id 取自第一个属性
			   countryData.setId(resultId);
		   }
		   // country and year children must lie inside a result element, because the model field
		   // is null between records.
		   if("country".equals(parser.getName()))
		   {
			   String country = parser.nextText(); //获取下一个Text节点的值
			   countryData.setCountry(country);
		   }
		   else if("year".equals(parser.getName()))
		   {
			   // Integer.valueOf throws NumberFormatException for blank or non-numeric year text,
			   // which ends the load.
			   year = Integer.valueOf(parser.nextText()); //获取下一个Text节点的值
			   countryData.setYear(year);
		   }
		   break; 
		  case XmlPullParser.END_TAG: 
			  if ("result".equals(parser.getName())) 
			   {
				  results.add(countryData); 
				  countryData = null;
			   }
		   break; 
		  } 
		  eventType = parser.next(); //将当前解析器光标往下一步移 
		 } 
		 return results; 
		 } finally {
			 if (xml != null) {
				 xml.close();
			 }
		 }
	 }
 
	 public static DecryptInputStream getXmlDataStream(Context context) { 
		  
		  DecryptInputStream mInputStream = null; 
	 
		  try { 
			  // Only a channel string equal to "fan" selects country-fan.dat; any other value
			  // keeps country.dat.
			  String fileName = context.getString(R.string.channel);
			  String openName = "country.dat";
			  if(fileName.equals("fan")){
				  openName = "country-fan.dat";
			  }
	 
			  AssetManager mAssetManager = context.getAssets(); 
	 
			  InputStream dataStream = mAssetManager.open(openName); 
	 
			  // 读key 
			  AssetManager assetmanager = context.getAssets(); 
	 
			  byte[] key = new byte[128]; 
	 
			  InputStream keyis = assetmanager.open("key.dat"); 
	 
			  // One read of up to 128 key bytes feeds KeyUtil.getRawKey, and its result keys the
			  // decrypting stream. Any exception here leaves the return value null.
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
