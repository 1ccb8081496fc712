/*
 * Reads one entry from the application's manifest meta-data through PackageManager and returns it
 * as text, or null when the entry or the meta-data block is missing.
 */
package oms.mmc.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

/**
 * 读取应用在清单里的配置（application的meta-data）
 */
public class ConfigUtils {

	/**
	 * @return 该meta-data的值（转为字符串），没有时返回null
	 */
	public static String getString(Context context, String key) {
		try {
			// GET_META_DATA is needed here; without it the returned ApplicationInfo carries no
			// metaData bundle and every lookup would give null.
			ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(),
					PackageManager.GET_META_DATA);
			Bundle meta = info.metaData;
			if (meta != null) {
				Object value = meta.get(key);
				if (value != null) {
					// String.valueOf turns non-string meta values into text, e.g. an integer value
					// 5 becomes "5" and a boolean becomes "true".
					return String.valueOf(value);
				}
			}
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return null;
	}
}
