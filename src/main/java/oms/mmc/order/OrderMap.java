/*
 * Holds one purchase record whose free-form values live in a JSONObject. The typed put methods
 * write through put, which drops null keys, and the get methods return their default for a null or
 * missing key.
 */
package oms.mmc.order;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 一笔购买记录：人物指纹（{@link oms.mmc.user.PersonMap#getFingerPrint()}）、所属应用，加一组键值（以 JSON 保存），
 * 例如 order_buy_item（购买项的位掩码）、"&lt;年份&gt;" 布尔值、cishu、key_year、key_location。
 */
public class OrderMap {

	/**
	 * Package-private so OrderProvider can fill them straight from a database row.
	 */
	String fingerPrint;
	String app;
	JSONObject data;

	/**
	 * Starts with an empty object, so a record with no values is stored as "{}".
	 */
	OrderMap() {
		data = new JSONObject();
	}

	public static OrderMap newInstance(String fingerPrint, String app) {
		OrderMap order = new OrderMap();
		order.fingerPrint = fingerPrint;
		order.app = app;
		return order;
	}

	public String getFingerPrint() {
		return fingerPrint;
	}

	/**
	 * @return 该键的整数值，没有时为0
	 */
	public int getInt(String key) {
		// A value that cannot be read as a number also yields 0.
		return key == null ? 0 : data.optInt(key, 0);
	}

	public void putInt(String key, int value) {
		put(key, Integer.valueOf(value));
	}

	/**
	 * @return 该键的布尔值，没有时为false
	 */
	public boolean getBoolean(String key) {
		return getBoolean(key, false);
	}

	/**
	 * @return 该键的布尔值，没有时为 defValue
	 */
	public boolean getBoolean(String key, boolean defValue) {
		return key == null ? defValue : data.optBoolean(key, defValue);
	}

	public void putBoolean(String key, boolean value) {
		put(key, Boolean.valueOf(value));
	}

	/**
	 * 值为null时删除该键
	 */
	public void putString(String key, String value) {
		put(key, value);
	}

	private void put(String key, Object value) {
		if (key == null) {
			return;
		}
		try {
			data.put(key, value);
		} catch (JSONException e) {
			// 键非null、值不是NaN时不会发生
		}
	}

	@Override
	public String toString() {
		return "OrderMap[" + fingerPrint + ", " + app + ", " + data + "]";
	}
}
