/*
 * Record for one person: fixed fields held directly, plus a JSONObject of free-form string values.
 * UsersProvider fills the package-private fields when reading rows and writes them back on save.
 * id stays null until addPerson assigns one. getFingerPrint derives an MD5 from name, gender,
 * whole seconds of dateTime and app.
 */
package oms.mmc.user;

import org.json.JSONException;
import org.json.JSONObject;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 一个人的档案：固定字段（编号、姓名、性别、出生时间、日期类型、所属应用）加一组键值（以 JSON 保存），
 * 例如 key_year、key_location、key_xing、yeartype、key_person_is_example。
 * <p>
 * 编号在 {@link UsersProvider#addPerson} 保存时分配，之前为null。
 */
public class PersonMap {

	String id;
	String name;
	int gender;
	long dateTime;
	int dateType;
	String app;
	/**
	 * Never null after construction; fromCursor replaces it only with an object that parsed
	 * successfully.
	 */
	JSONObject data;

	PersonMap() {
		data = new JSONObject();
	}

	/**
	 * @param name 姓名
	 * @param gender 性别
	 * @param dateTime 出生时间（毫秒）
	 * @param dateType 日期类型（公历/农历）
	 * @param app 所属应用
	 */
	public static PersonMap newInstance(String name, int gender, long dateTime, int dateType, String app) {
		PersonMap person = new PersonMap();
		person.name = name;
		person.gender = gender;
		person.dateTime = dateTime;
		person.dateType = dateType;
		person.app = app;
		return person;
	}

	public String getID() {
		return id;
	}

	public String getName() {
		return name;
	}

	public int getGender() {
		return gender;
	}

	public long getDateTime() {
		return dateTime;
	}

	/**
	 * @return 该键的值，没有时为null
	 */
	public String getString(String key) {
		return getString(key, null);
	}

	/**
	 * @return 该键的值，没有时为 defValue
	 */
	public String getString(String key, String defValue) {
		// A missing key and a stored JSON null both return defValue before optString turns the
		// value into text.
		if (key == null || !data.has(key) || data.isNull(key)) {
			return defValue;
		}
		return data.optString(key, defValue);
	}

	/**
	 * 保存一个键值；值为null时删除该键
	 */
	public void putString(String key, String value) {
		if (key == null) {
			return;
		}
		try {
			data.put(key, value);
		} catch (JSONException e) {
			// 键非null时不会发生
		}
	}

	/**
	 * @return 该键的值为 true（或字符串 "true"）时为true，没有时为false
	 */
	public boolean getBoolean(String key) {
		return key != null && data.optBoolean(key, false);
	}

	/**
	 * 指纹：姓名 + 性别 + 出生时间（精确到秒）+ 所属应用 的 MD5。
	 * 同一个人无论从哪里重建（例如从订单内容恢复，时间只精确到秒），指纹都相同。
	 */
	public String getFingerPrint() {
		StringBuilder sb = new StringBuilder();
		// The '|' separators keep field boundaries apart; a null name or app hashes the same as an
		// empty one.
		sb.append(name == null ? "" : name).append('|');
		sb.append(gender).append('|');
		// floorDiv rounds toward negative infinity, so times before 1970 group by whole seconds
		// too. For example, 1500 ms and 1999 ms both give 1, and -1 ms gives -1, not 0.
		sb.append(Math.floorDiv(dateTime, 1000L)).append('|');
		sb.append(app == null ? "" : app);
		return md5(sb.toString());
	}

	/**
	 * 与 {@link #getFingerPrint()} 相同
	 */
	public String getFingerPrint2() {
		return getFingerPrint();
	}

	@Override
	public String toString() {
		return "PersonMap[" + id + ", " + name + ", " + gender + ", " + dateTime + ", " + data + "]";
	}

	private static String md5(String s) {
		try {
			MessageDigest digest = MessageDigest.getInstance("MD5");
			byte[] bytes = digest.digest(s.getBytes("UTF-8"));
			StringBuilder sb = new StringBuilder(bytes.length * 2);
			for (byte b : bytes) {
				// Each byte becomes two lowercase hex digits, high nibble first. The & 0x0f drops
				// sign extension, so byte -1 gives "ff".
				sb.append(Character.forDigit((b >> 4) & 0x0f, 16));
				sb.append(Character.forDigit(b & 0x0f, 16));
			}
			return sb.toString();
		} catch (NoSuchAlgorithmException e) {
			// Java requires MD5 and UTF-8 to be present, so these branches are treated as
			// unreachable.
			throw new IllegalStateException(e);
		} catch (java.io.UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}
}
