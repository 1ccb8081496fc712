/*
 * Holds the product tables for the pay flow, and builds and reads the JSON payloads that the
 * payment library carries as ServiceContent. There are two payload kinds: a pairing payload with
 * two names and a count, typed "xmcs_hypd", and a person payload with birth data and a purchase
 * year, typed "xmcs_csln". Each builder has a matching reader that turns the payload back into a
 * PersonMap. A reader returns null when the content is null or when any parse step throws.
 * Subclasses supply the dialogs and the order construction through the abstract hooks.
 */
package omc.mmc.xingmingcesuan.compent;

import android.app.Activity;

import java.text.SimpleDateFormat;

import oms.mmc.pay.MMCPayController;
import oms.mmc.pay.MMCPayController.ServiceContent;
import oms.mmc.user.PersonMap;
import oms.mmc.util.L;
import oms.mmc.versionhelper.BasePayVersionManager;
import oms.mmc.xingmingcesuan.pay.PersonOrder;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class LibXingMingCeSuanPayManager extends BasePayVersionManager implements MMCPayController.OnOrderResult {
    public final static SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
    public final static SimpleDateFormat dateSimpleFormat = new SimpleDateFormat("yyyyMMddHH");
    static final String DATE_TIME_FORMAT = "yyyyMMddHHmmss";
    static final String DATE_TIME_SIMPLEFORMAT = "yyyyMMddHH";
    /**
     * The choice is made once, when the class is initialized, and the result is kept in a final
     * static field.
     */
    public static final String PRODUCT_ID = L.Debug ? "3000" : "12345688";
    /**
     * These four pairing SKUs appear in the same order as the last four entries of consumableSkus,
     * whose pay ids are 77777, 88888, 99999 and 66666.
     */
    public static final String[] consumableSkusPeiDui = new String[]{
            "xmcs_jiugong_xmpd1",
            "xmcs_jiugong_xmpd3",
            "xmcs_jiugong_xmpd6",
            "xmcs_jiugong_xmpd10",
    };
    /**
     * Both this table and PRODUCT_PAY_ID have 19 entries. Indices 3 to 6 share one SKU string
     * while their pay ids differ, so the SKU alone does not determine the pay id.
     */
    public static final String[] consumableSkus = new String[]{
            "xmcs_jiugong_cytz",
            "xmcs_jiugong_sygr",
            "xmcs_jiugong_jjfs",
            "xmcs_jiugong_lnys1",
            "xmcs_jiugong_lnys1",
            "xmcs_jiugong_lnys1",
            "xmcs_jiugong_lnys1",
            "xmcs_jiugong_cysy",
            "xmcs_jiugong_cyfs",
            "xmcs_jiugong_syfs",
            "xmcs_jiugong_cysyfs",
            "xmcs_jiugong_lnys2",
            "xmcs_jiugong_lnys2",
            "xmcs_jiugong_lnys2",
            "xmcs_jiugong_lnys3",
            "xmcs_jiugong_xmpd1",
            "xmcs_jiugong_xmpd3",
            "xmcs_jiugong_xmpd6",
            "xmcs_jiugong_xmpd10",
    };
    // 与 consumableSkus 一一对应
    public static final int[] PRODUCT_PAY_ID = new int[]{
            256,
            4096,
            65536,
            //流年运势
            1 << 20,
            1 << 24,
            1 << 28,
            1,
            256 | 4096,
            256 | 65536,
            4096 | 65536,
            256 | 4096 | 65536,
            (1 << 20) | (1 << 24),
            (1 << 20) | (1 << 28),
            (1 << 24) | (1 << 28),
            (1 << 20) | (1 << 24) | (1 << 28),
            77777,//配对
            88888,//配对
            99999,//配对
            66666,//配对
    };


    /**
     * These three bits also appear singly in PRODUCT_PAY_ID. The combined entries there are
     * bitwise ORs: (1 << 20) | (1 << 24) = 1048576 + 16777216 = 17825792, and 256 | 4096 | 65536 =
     * 69888.
     */
    public static final int PAY_ITEM_LIUNIANYUNSHI1 = 1 << 20; // 流年运势
    public static final int PAY_ITEM_LIUNIANYUNSHI2 = 1 << 24; // 流年运势
    public static final int PAY_ITEM_LIUNIANYUNSHI3 = 1 << 28; // 流年运势
    /**
     * These are the keys of the JSON payloads. name1, name2 and cishu belong to the pairing
     * payload, the rest to the person payload, and both builders write type.
     */
    public static final String SERVERCONTENT_KEY_NAME = "name";
    public static final String SERVERCONTENT_KEY_BIRTHDAY = "date";
    public static final String SERVERCONTENT_KEY_GENDER = "gender";
    public static final String SERVERCONTENT_KEY_TYPE = "type";
    public static final String SERVERCONTENT_KEY_DATETYPE = "datetype";
    public static final String SERVERCONTENT_KEY_BIRTHYEAR = "birthyear";
    public static final String SERVERCONTENT_KEY_LOCATION = "location";
    public static final String SERVERCONTENT_KEY_DANFU = "danfu";
    public static final String SERVERCONTENT_KEY_CISHU = "cishu";
    public static final String SERVERCONTENT_KEY_NAME1 = "name1";
    public static final String SERVERCONTENT_KEY_NAME2 = "name2";
    public static final String SERVERCONTENT_KEY_YEARTYPE = "yeartype";
    public static final String BUY_ITEM_KEY = "order_buy_item";

    /**
     * The content is expected as "name1;name2;count"; for example, "A;B;3" gives name1 A, name2 B
     * and cishu 3. Fewer than three parts throws ArrayIndexOutOfBoundsException, and any parts
     * after the third are ignored.
     */
    public static ServiceContent getServiceContent(String content) {
        String[] splits = content.split(";");
        return getServiceContent(splits[0], splits[1], splits[2]);
    }

    public static ServiceContent getServiceContent(String name1, String name2, String cishu) {
        JSONObject json = new JSONObject();
        // If a put throws, the stack trace is printed and the payload is still returned, holding
        // only the keys written before the failure.
        try {
            json.put(SERVERCONTENT_KEY_NAME1, name1);
            json.put(SERVERCONTENT_KEY_NAME2, name2);
            json.put(SERVERCONTENT_KEY_CISHU, cishu);
            // This type value marks the pairing payload; neither reader in this class checks it.
            json.put(SERVERCONTENT_KEY_TYPE, "xmcs_hypd");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String content = json.toString();
        ServiceContent c = new ServiceContent(1, content);
        return c;
    }

    /**
     * This reverses the three-string builder. Missing keys come back as empty strings through
     * optString, and malformed JSON yields null instead of an exception.
     */
    public static PersonMap getPersonPeiDuiMap(ServiceContent content) {
        String s = content.getContent();
        if (s == null) {
            return null;
        }
        L.i("content:" + s);
        PersonMap person = null;
        try {
            JSONObject json = new JSONObject(s);
            String name1 = json.optString(SERVERCONTENT_KEY_NAME1);
            String name2 = json.optString(SERVERCONTENT_KEY_NAME2);
            String buycount = json.optString(SERVERCONTENT_KEY_CISHU);
            // Only name1 becomes the PersonMap's own name, and the numeric arguments are zero. All
            // three strings are also stored under their payload keys so the pairing data can be
            // read back.
            person = PersonMap.newInstance(name1, 0, 0L, 0, "xingmingcesuan");
            person.putString(SERVERCONTENT_KEY_NAME1, name1);
            person.putString(SERVERCONTENT_KEY_NAME2, name2);
            person.putString(SERVERCONTENT_KEY_CISHU, buycount);
        } catch (Exception e) {
            L.w("ServiceContent ---> PersonMap 转换出错！");
            e.printStackTrace();
            person = null;
        }
        return person;
    }

    /**
     * The birth year, location and surname are read from the key_year, key_location and key_xing
     * extras before delegating. getPersonMap writes them back under the same names, so a PersonMap
     * survives the round trip through the payload.
     */
    public static ServiceContent getServiceContent(PersonMap targetPerson, String buyYear) {
        String name = targetPerson.getName();
        int gender = targetPerson.getGender();
        String birthyear = targetPerson.getString("key_year");
        String location = targetPerson.getString("key_location");
        String xdanfu = targetPerson.getString("key_xing");
        // The full pattern keeps the seconds; for example, 2 March 1990 08:05:00 formats as
        // "19900302080500".
        String date = LibXingMingCeSuanPayManager.dateFormat.format(targetPerson.getDateTime());
        return getServiceContent(name, gender, date, buyYear, birthyear, location, xdanfu);
    }

    public static ServiceContent getServiceContent(String name, int gender, String date, String buyYear, String birthyear, String location, String danfu) {
        JSONObject json = new JSONObject();
        L.i("date:" + date);
        try {
            json.put(SERVERCONTENT_KEY_NAME, name);
            json.put(SERVERCONTENT_KEY_BIRTHDAY, date);
            json.put(SERVERCONTENT_KEY_GENDER, gender);
            // The purchase year goes under yeartype, while the date key holds the birthday.
            json.put(SERVERCONTENT_KEY_YEARTYPE, buyYear);
            // This type value marks the person payload, as opposed to the pairing payload's
            // "xmcs_hypd".
            json.put(SERVERCONTENT_KEY_TYPE, "xmcs_csln");
            json.put(SERVERCONTENT_KEY_BIRTHYEAR, birthyear);
            json.put(SERVERCONTENT_KEY_LOCATION, location);
            json.put(SERVERCONTENT_KEY_DANFU, danfu);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String content = json.toString();
        ServiceContent c = new ServiceContent(1, content);
        return c;
    }

    public static PersonMap getPersonMap(ServiceContent content) {
        String s = content.getContent();
        if (s == null) {
            return null;
        }
        L.i("content:" + s);
        PersonMap person = null;
        try {

            JSONObject json = new JSONObject(s);
            String name = json.optString(SERVERCONTENT_KEY_NAME);
            String birthday = json.optString(SERVERCONTENT_KEY_BIRTHDAY);
            int gender = json.optInt(SERVERCONTENT_KEY_GENDER);
            // A missing birthday becomes "" through optString, and parse then throws, so a missing
            // or malformed date makes the method return null. A missing gender defaults to 0
            // through optInt.
            long time = LibXingMingCeSuanPayManager.dateFormat.parse(birthday).getTime();
            String buyYear = json.optString(SERVERCONTENT_KEY_YEARTYPE);

            String birthYear = json.optString(SERVERCONTENT_KEY_BIRTHYEAR);
            String location = json.optString(SERVERCONTENT_KEY_LOCATION);
            String danfu = json.optString(SERVERCONTENT_KEY_DANFU);
            person = PersonMap.newInstance(name, gender, time, 0, "xingmingcesuan");
            person.putString(SERVERCONTENT_KEY_YEARTYPE, buyYear);

            // The JSON birthyear, location and danfu values go back under the key_ prefixed names
            // that getServiceContent(PersonMap, String) reads.
            person.putString("key_year", birthYear);
            person.putString("key_location", location);
            person.putString("key_xing", danfu);
        } catch (Exception e) {
            L.w("ServiceContent ---> PersonMap 转换出错！");
            e.printStackTrace();
            person = null;
        }
        return person;
    }

    public abstract void showMultipayDialog(Activity activity, PersonOrder order, int buy_item);

    public abstract PersonOrder getPersonOrder(PersonMap person, int buy_item);

    public abstract PersonOrder getPersonOrder(PersonMap person);

    public abstract void showPenDuiDialog(Activity activity, String buy_item);
}
