/*
 * Holds the app-wide shared values: keys for passing data between screens, mutable static flags
 * and fields, links to related apps' download and store pages, a Base64 serialized key read by
 * KeyUtil.getRawKey, and two small helpers. Any class can overwrite the non-final statics at
 * runtime, and they last for the whole process, so a change made by one screen is seen by every
 * later reader. yearStrip builds its labels from whatever value year holds when it is called.
 * changeJianFan passes text to FontConversion in the direction its flag picks.
 */
package omc.mmc.xingmingcesuan.util;

import android.graphics.Bitmap;

import java.util.Calendar;

import oms.mmc.util.FontConversion;

public class Contants {

	public static final String APP_ID = "xingmingcesuan";
	public static final String TAG = APP_ID;
	/**
	 * Keys for values passed between screens; writer and reader must use the same constant,
	 * because a key that does not match makes an Android Bundle or Intent lookup fall back to its
	 * default.
	 */
	public static final String KEY_YEAR = "key_year";
	public static final String KEY_LOCATION = "key_location";
	public static final String KEY_XING = "key_xing";
	public static final String KEY_PERSON_ID = "key_person_id";
	public static final String KEY_PERSON_IS_EXAMPLE = "key_person_is_example";
	
	public static final boolean isDebug = true;
	/**
	 * These flags are plain static fields with no synchronization, so a value set by one thread or
	 * screen persists until something else overwrites it; isDebug alone is a compile-time
	 * constant.
	 */
	public static  boolean isJianFan = false;
	public static  boolean isTop = false;
	public static  String path = "";
	public static  boolean isDanXing = true;
	public static  boolean isDanXing1 = true;
	public static  boolean isDanXing2 = true;
	/**
	 * A Bitmap held in this static field stays reachable for the life of the process until the
	 * field is set back to null.
	 */
	public static  Bitmap bitmap = null;
	public static String difang = "大陆";
	/**
	 * The current year, read as the form reads it. Not final: can be reassigned at runtime by any
	 * caller.
	 */
	public static  int year = Calendar.getInstance().get(Calendar.YEAR);
	
	/**
	 * The yearly pages' year strip: last year, this year and the seven after, so index 1 is year.
	 */
	public static String[] yearStrip() {
		// Worked example: with year equal to N, the loop puts N-1 at index 0, N at index 1 and N+7
		// at index 8; a new array is built on each call, so a later change to year shows up on the
		// next call.
		String[] years = new String[9];
		for (int i = 0; i < years.length; i++) {
			years[i] = (year - 1 + i) + "";
		}
		return years;
	}
	
	//姓名测算
	public static  final String CAIYUNTOUZI = "caiyuntouzi";//财运投资
	/**
	 * The plain and suffixed keys differ in case, for example caiyuntouzi against Caiyuntouzi_1,
	 * so any equals-based match must keep the exact spelling.
	 */
	public static  final String CAIYUNTOUZI_1 = "Caiyuntouzi_1";//财运投资
	public static  final String SHIYEGUIREN = "shiyeguiren";//事业贵人
	public static  final String SHIYEGUIREN_1 = "Shiyeguiren_1";//事业贵人
	public static  final String LIANAIHUNYIN = "lianaihunyin";//恋爱婚姻
	public static  final String LIANAI_1 = "Lianai_1";//恋爱婚姻
	public static  final String LIANAI_2 = "Lianai_2";//恋爱婚姻
	public static  final String PEIDUI = "peidui";//交友配对
	public static  final String PEIDUI_1 = "Peidui_1";//交友配对
	public static  final String LIUNIANMINGGONG_1 ="liunianminggong_1" ;//流年命宫
	public static  final String LIUNIANHUNYIN_1 = "Liunianhunyin_1";//流年婚姻
	public static  final String JUJIAFENGSHUI = "jujiafengshui";//居家风水
	public static  final String JUJIAFENGSHUI_1 = "Jujiafengshui_1";//居家风水
	public static  final String JINNIANMIMI_1 = "Jinnianmimi_1";	
		
	    /**
	     * Starts empty and is not final, so it only holds a link once some caller assigns one.
	     */
	    public static  String xmURL = "";
	    /**
	     * Each of these links pairs with a GM-prefixed link below for the same package id; one set
	     * opens a web download page and the other a store details page.
	     */
	    public static  String LJURL = "http://a.app.qq.com/o/simple.jsp?pkgname=oms.mmc.fortunetelling&g_f=991653";
	    public static  String BZURL = "http://a.app.qq.com/o/simple.jsp?pkgname=oms.mmc.fortunetelling.fate.eightcharacters&g_f=991653";
	    public static  String ZWURL = "http://a.app.qq.com/o/simple.jsp?pkgname=oms.mmc.fortunetelling.fate.ziwei&g_f=991653";
	    public static  String THURL = "http://a.app.qq.com/o/simple.jsp?pkgname=oms.mmc.fortunetelling.fate.peach&g_f=991653";
	    public static  String DDURL = "http://a.app.qq.com/o/simple.jsp?pkgname=oms.mmc.fu&g_f=991653";
	    public static  String QMURL = "http://a.app.qq.com/o/simple.jsp?pkgname=oms.mmc.fortunetelling.measuringtools.naming&g_f=991653";
	    public static  String ZYURL = "http://a.app.qq.com/o/simple.jsp?pkgname=oms.mmc.fortunetelling.hexagramssign.zhouyiliuyao&g_f=991653";
	    public static  String LPURL = "http://a.app.qq.com/o/simple.jsp?pkgname=com.mmc.fengshui.pass&g_f=991653";
	    
	    public static  String GMLJURL = "https://play.google.com/store/apps/details?id=oms.mmc.fortunetelling";
	    public static  String GMBZURL = "https://play.google.com/store/apps/details?id=oms.mmc.fortunetelling.fate.eightcharacters";
	    public static  String GMZWURL = "https://play.google.com/store/apps/details?id=oms.mmc.fortunetelling.fate.ziwei";
	    public static  String GMTHURL = "https://play.google.com/store/apps/details?id=oms.mmc.fortunetelling.fate.peach";
	    public static  String GMDDURL = "https://play.google.com/store/apps/details?id=oms.mmc.fu";
	    public static  String GMQMURL = "https://play.google.com/store/apps/details?id=oms.mmc.fortunetelling.measuringtools.naming";
	    public static  String GMZYURL = "https://play.google.com/store/apps/details?id=oms.mmc.fortunetelling.hexagramssign.zhouyiliuyao";
	    public static  String GMLPURL = "https://play.google.com/store/apps/details?id=com.mmc.fengshui.pass";
	    
		/**
		 * Base64 text of a Java-serialized object; getRawKey decodes it, deserializes it and casts
		 * the result to PublicKey, so any edit that breaks that serialized form makes key loading
		 * throw.
		 */
		public static final String DATA_KEY = "rO0ABXNyABRqYXZhLnNlY3VyaXR5LktleVJlcL35T7OImqVDAgAETAAJYWxnb3JpdGhtdAASTGphdmEvbGFuZy9TdHJpbmc7WwAHZW5jb2RlZHQAAltCTAAGZm9ybWF0cQB+AAFMAAR0eXBldAAbTGphdmEvc2VjdXJpdHkvS2V5UmVwJFR5cGU7eHB0AANSU0F1cgACW0Ks8xf4BghU4AIAAHhwAAAAojCBnzANBgkqhkiG9w0BAQEFAAOBjQAwgYkCgYEAzCeQEODxhIoTRN1D5ricU3wy8xdPXpKtQ3i/7AxDryxBoZmxuPJter/Ld44s77fXzVDa0avGIZeC9ArpmJy2f4KdwBS1LcmQE4CR6WyNIGH9yjK8yKGqeKdwQnmBvlE3QVQei5mTCtKfOGDAdtjXujOLYTkzq9cKbHDJ232HUhMCAwEAAXQABVguNTA5fnIAGWphdmEuc2VjdXJpdHkuS2V5UmVwJFR5cGUAAAAAAAAAABIAAHhyAA5qYXZhLmxhbmcuRW51bQAAAAAAAAAAEgAAeHB0AAZQVUJMSUM=";
		
	    public static  final String FENGSHUILUOPAN = "风水罗盘";
	    public static  final String QIMINGJIEMING = "起名解明";
	    public static  final String BAZIPAIPAN = "八字排盘";
	    public static  final String BAZITAOHUA = "八字桃花";
	    public static  final String ZIWEIDOUSHU = "紫微斗数";
	    public static  final String TIANSHENGWOCAI = "tianshengwocai";
	    public static  final String YISHENGJIYUAN = "yishengjiyuan";
	    public static  final String JINGPINGTUJIAN = "jingpingtuijian";
	    public static  final String LINGMIAOSUN = "灵机妙算";
	    public static  final String DADEFUYUN = "大德福运";
	    public static  final String ZHOUYIYAOGUA = "周易摇卦预测大师";
	    public static  final String LIUNIANYUNCHENG = "liunianyuncheng";
	    public static  final String XUANZHUAN = "xuanzhuan";
	    public static  final String DANAN = "danan";
	    public static  final String LINGJIECHU = "lingjiechu";
	    public static  final String LISHISHIKONG = "lishishikong";
	    public static  final String FENXIANG = "fenxiang";//分享
	    public static  final String GUANZHUWOMEN = "guanzhuwomen";//关注我们
	    public static  final String SHEJI = "shezhi";//设置
	 
	    public static  final String fx_url = "http://a.app.qq.com/o/simple.jsp?pkgname=oms.mmc.fortunetelling.measuringtools.xingmingcesuan&g_f=991653";//分享地址
	    public static  final String SHOPURL = "http://m.shop.example/Shop?channel=android_kanshouxiang";//商城
	    public static  final String GMfx_url = "https://play.google.com/store/apps/details?id=oms.mmc.fortunetelling.measuringtools.xingmingcesuan";//分享地址
	    
	    /**
	     * The receiver must register this exact string, because the platform matches broadcast
	     * actions by string equality.
	     */
	    public static  final String ACTION_UPDATE_XINGMING = "oms.mmc.fortunetelling.measuringtools.xingmingcesuan.action.change.xingming";//界面更新广播
		
	    
	    
	    /**
	     * 
	     * @Title: changXing
	     * @Description: 是否是长姓
	     * @param @param index
	     * @param @return    参数
	     * @return boolean    返回类型
	     */
	    public static boolean changXing(int index){
	    	// Only index 0 gives true; every other value, negative ones included, gives false.
	    	return index == 0 ? true:false;
	    }
	    
	    public static String changeJianFan(boolean isCompl,String str){
	    	// true goes through complToSimple and false through simpleToCompl, so flipping the
	    	// flag reverses the conversion of the same string.
	    	return isCompl?FontConversion.complToSimple(str):FontConversion.simpleToCompl(str);
	    }
	    
	    
}
