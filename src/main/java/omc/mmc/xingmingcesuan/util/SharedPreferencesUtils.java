/*
 * Stores three values in one private SharedPreferences file named by LOCAL_PUSH_SHARED: whether
 * local push is on, the last notify time and a default person id. Each getter reopens the file and
 * returns a fixed default when the key is absent. Each setter writes one key and calls commit,
 * which writes synchronously, so the value is saved before the method returns.
 */
package omc.mmc.xingmingcesuan.util;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPreferencesUtils {

	public static final String PUSH_ENABLE = "local_push_enable";
	public static final String LOCAL_PUSH_SHARED = "dade_data";
	private static final String LAST_TIME_KEY = "last_notify_time";
	private static final String DEFAULT_PERSON_ID = "default_person_id";

	public static boolean isEnablePush(Context context) {
		SharedPreferences sp = context.getSharedPreferences(LOCAL_PUSH_SHARED, Context.MODE_PRIVATE);
		// Push stays off until setEnablePush(true) has been stored.
		return sp.getBoolean(PUSH_ENABLE, false);
	}

	public static void setEnablePush(Context mContext, boolean isEnablePush) {
		SharedPreferences sp = mContext.getSharedPreferences(LOCAL_PUSH_SHARED, Context.MODE_PRIVATE);
		sp.edit().putBoolean(PUSH_ENABLE, isEnablePush).commit();
	}

	/**
	 * 得到上次推送时间
	 * 
	 * @param mContext
	 * @return
	 */
	public static long getLastTime(Context mContext) {
		SharedPreferences sp = mContext.getSharedPreferences(LOCAL_PUSH_SHARED, Context.MODE_PRIVATE);
		// -1 is returned when no time has been saved yet, which sets it apart from any
		// non-negative stored time.
		return sp.getLong(LAST_TIME_KEY, -1);
	}

	public static void setLastTime(Context mContext, long lastTime) {
		SharedPreferences sp = mContext.getSharedPreferences(LOCAL_PUSH_SHARED, Context.MODE_PRIVATE);
		sp.edit().putLong(LAST_TIME_KEY, lastTime).commit();
	}

	public static String getDefaultPersonId(Context context) {
		SharedPreferences sp = context.getSharedPreferences(LOCAL_PUSH_SHARED, Context.MODE_PRIVATE);
		// Gives null when no person id has been saved.
		return sp.getString(DEFAULT_PERSON_ID, null);
	}

	public static void setDefaultPersonId(Context mContext, String personId) {
		SharedPreferences sp = mContext.getSharedPreferences(LOCAL_PUSH_SHARED, Context.MODE_PRIVATE);
		sp.edit().putString(DEFAULT_PERSON_ID, personId).commit();
	}

}
