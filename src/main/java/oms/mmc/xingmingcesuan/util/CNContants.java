/*
 * Gathers app-wide string constants and process-wide static settings, plus two helpers.
 * Identifier, key and action strings are compared by exact text, and the non-final statics act as
 * shared mutable state that any code can read and write. changXing maps a sex code to a boolean,
 * and changeJianFan converts text through FontConversion in the direction set by its flag.
 */
package oms.mmc.xingmingcesuan.util;

import android.graphics.Bitmap;

import oms.mmc.util.FontConversion;

public class CNContants {
    public static final String TAG = "xingmingcesuan";

    /**
     * These identifiers are plain lowercase strings, and any code that compares against them
     * depends on the exact text, not the constant name.
     */
    public static final String CAIYUNTOUZI = "caiyuntouzi";// 财运投资
    public static final String SHIYEGUIREN = "shiyeguiren";// 事业贵人
    public static final String JUJIAFENGSHUI = "jujiafengshui";// 居家风水
    public static final String GUANZHUWOMEN = "guanzhuwomen";// 关注我们
    public static final String LIANAIHUNYIN = "lianaihunyin";// 恋爱婚姻
    public static final String LINGJIECHU = "lingjiechu";// 灵接触
    public static final String FENXIANG = "fenxiang";// 分享
    public static final String SHEJI = "shezhi";// 设置

    public static final String TIANSHENGWOCAI = "tianshengwocai";
    public static final String DANAN = "danan";
    public static final String XUANZHUAN = "xuanzhuan"; // 旋转
    public static final String PEIDUI = "peidui"; // 配对
    public static final String YISHENGJIYUAN = "yishengjiyuan";
    public static final String JINGPINGTUJIAN = "jingpingtuijian";// 精品推荐
    public static final String LISHISHIKONG = "lishishikong";// 历史时空
    public static final String LIUNIANYUNCHENG = "liunianyuncheng"; // 流年运程
    public static final String APP_ID = "xingmingcesuan";
    public static final String fx_url = "http://a.app.qq.com/o/simple.jsp?pkgname=oms.mmc.fortunetelling.measuringtools.xingmingcesuan&g_f=991653";
    public static final String SHOPURL = "http://m.shop.example/Shop?channel=android_kanshouxiang";
    public static final String GMfx_url = "https://play.google.com/store/apps/details?id=oms.mmc.fortunetelling.measuringtools.xingmingcesuan";

    /**
     * Process-wide mutable state with no synchronization: every reader sees the last write from
     * anywhere in the app, and isJianFan is false until something assigns it.
     */
    public static boolean isJianFan;//判断是否选择简体
    public static boolean isTop = false;
    public static String path = "";//当前的图片路径
    public static boolean isDanXing = true;
    public static boolean isDanXing1 = true;
    public static boolean isDanXing2 = true;
    /**
     * Holds one shared image reference, null until set; it lives as long as the class, so whatever
     * it points to stays reachable until it is cleared.
     */
    public static Bitmap bitmap = null;
    public static String difang = "大陆";
    public static int year = 2014;
    /**
     * KEY_ strings are matched by exact text, so the writer and the reader of each value must use
     * the same constant.
     */
    public static final String KEY_XING = "key_xing";
    public static final String KEY_PERSON_ID = "key_person_id";
    public static final String KEY_PERSON_IS_EXAMPLE = "key_person_is_example";
    public static final String KEY_YEAR = "key_year";
    public static final boolean isDebug = true;
    public static final String KEY_LOCATION = "key_location";

    public static final String CAIYUNTOUZI_1 = "Caiyuntouzi_1";
    public static final String SHIYEGUIREN_1 = "Shiyeguiren_1";
    public static final String JUJIAFENGSHUI_1 = "Jujiafengshui_1";
    public static final String LIANAI_1 = "Lianai_1";
    public static final String LIANAI_2 = "Lianai_2";
    public static final String PEIDUI_1 = "Peidui_1";
    public static final String LIUNIANHUNYIN_1 = "Liunianhunyin_1";
    public static final String LIUNIANMINGGONG_1 = "liunianminggong_1";
    public static final String JINNIANMIMI_1 = "Jinnianmimi_1";
    /**
     * Action text; a sender and its receivers only connect when both use this exact string.
     */
    public static final String ACTION_UPDATE_XINGMING = "oms.mmc.fortunetelling.measuringtools.xingmingcesuan.action.change.xingming";

    /**
     * Unlike fx_url, these link fields are not final and may be reassigned at run time. Each
     * GM-prefixed field points to the Google Play listing of the same package as its unprefixed
     * partner, and xmURL starts empty.
     */
    public static String xmURL = "";
    public static String LJURL = "http://a.app.qq.com/o/simple.jsp?pkgname=oms.mmc.fortunetelling&g_f=991653";
    public static String BZURL = "http://a.app.qq.com/o/simple.jsp?pkgname=oms.mmc.fortunetelling.fate.eightcharacters&g_f=991653";
    public static String ZWURL = "http://a.app.qq.com/o/simple.jsp?pkgname=oms.mmc.fortunetelling.fate.ziwei&g_f=991653";
    public static String THURL = "http://a.app.qq.com/o/simple.jsp?pkgname=oms.mmc.fortunetelling.fate.peach&g_f=991653";
    public static String DDURL = "http://a.app.qq.com/o/simple.jsp?pkgname=oms.mmc.fu&g_f=991653";
    public static String QMURL = "http://a.app.qq.com/o/simple.jsp?pkgname=oms.mmc.fortunetelling.measuringtools.naming&g_f=991653";
    public static String ZYURL = "http://a.app.qq.com/o/simple.jsp?pkgname=oms.mmc.fortunetelling.hexagramssign.zhouyiliuyao&g_f=991653";
    public static String LPURL = "http://a.app.qq.com/o/simple.jsp?pkgname=com.mmc.fengshui.pass&g_f=991653";
    public static String GMLJURL = "https://play.google.com/store/apps/details?id=oms.mmc.fortunetelling";
    public static String GMBZURL = "https://play.google.com/store/apps/details?id=oms.mmc.fortunetelling.fate.eightcharacters";
    public static String GMZWURL = "https://play.google.com/store/apps/details?id=oms.mmc.fortunetelling.fate.ziwei";
    public static String GMTHURL = "https://play.google.com/store/apps/details?id=oms.mmc.fortunetelling.fate.peach";
    public static String GMDDURL = "https://play.google.com/store/apps/details?id=oms.mmc.fu";
    public static String GMQMURL = "https://play.google.com/store/apps/details?id=oms.mmc.fortunetelling.measuringtools.naming";
    public static String GMZYURL = "https://play.google.com/store/apps/details?id=oms.mmc.fortunetelling.hexagramssign.zhouyiliuyao";
    public static String GMLPURL = "https://play.google.com/store/apps/details?id=com.mmc.fengshui.pass";
    public static final String DATA_KEY = "rO0ABXNyABRqYXZhLnNlY3VyaXR5LktleVJlcL35T7OImqVDAgAETAAJYWxnb3JpdGhtdAASTGphdmEvbGFuZy9TdHJpbmc7WwAHZW5jb2RlZHQAAltCTAAGZm9ybWF0cQB+AAFMAAR0eXBldAAbTGphdmEvc2VjdXJpdHkvS2V5UmVwJFR5cGU7eHB0AANSU0F1cgACW0Ks8xf4BghU4AIAAHhwAAAAojCBnzANBgkqhkiG9w0BAQEFAAOBjQAwgYkCgYEAzCeQEODxhIoTRN1D5ricU3wy8xdPXpKtQ3i/7AxDryxBoZmxuPJter/Ld44s77fXzVDa0avGIZeC9ArpmJy2f4KdwBS1LcmQE4CR6WyNIGH9yjK8yKGqeKdwQnmBvlE3QVQei5mTCtKfOGDAdtjXujOLYTkzq9cKbHDJ232HUhMCAwEAAXQABVguNTA5fnIAGWphdmEuc2VjdXJpdHkuS2V5UmVwJFR5cGUAAAAAAAAAABIAAHhyAA5qYXZhLmxhbmcuRW51bQAAAAAAAAAAEgAAeHB0AAZQVUJMSUM=";

    /**
     * Returns true only for sex 0; 1, a negative number or any other value gives false, so
     * changXing(0) is true and changXing(1) is false.
     */
    public static boolean changXing(int sex) {
        if (sex == 0) {
            return true;
        }
        return false;
    }

    /**
     * Chooses the direction by the flag alone: true sends the text through
     * FontConversion.complToSimple, false through simpleToCompl. Passing isJianFan ties the output
     * to the shared setting.
     */
    public static String changeJianFan(boolean jianfan, String string) {
        if (jianfan == true) {
            return FontConversion.complToSimple(string);
        } else {
            return FontConversion.simpleToCompl(string);
        }
    }
}
