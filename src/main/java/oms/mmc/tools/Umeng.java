/*
 * Resolves the Umeng channel name from two sources in order: the manifest meta-data first, then
 * the app properties file. Each value is trimmed, and the "unknown" fallback means callers never
 * get null or an empty string.
 */
package oms.mmc.tools;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import oms.mmc.util.L;
import oms.mmc.util.MMCConstants;
import oms.mmc.util.MMCUtil;
import oms.mmc.util.Util;

/**
 * 友盟渠道号
 */
public class Umeng {

	/** 两处都没有配置时使用的渠道名 */
	private static final String UNKNOWN_CHANNEL = "unknown";

	/**
	 * 渠道：清单 application 的 meta-data UMENG_CHANNEL，没有时读 assets/app.properties 的 UMENG_CHANNEL。
	 * 两处都没有时记一条警告并返回 "unknown"，结果不会为空。
	 */
	public static String getUmengChannel(Context context) {
		String channel = null;
		try {
			ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(),
					PackageManager.GET_META_DATA);
			Bundle meta = info.metaData;
			if (meta != null) {
				// get is used rather than getString because a numeric meta-data value comes back
				// as a number; String.valueOf turns, for example, 123 into "123".
				Object value = meta.get(MMCConstants.APP_PROPERTIES_UMENG_CHANNEL);
				if (value != null) {
					channel = String.valueOf(value).trim();
				}
			}
		} catch (PackageManager.NameNotFoundException e) {
			L.w(e.getMessage(), e);
		}
		// A value that is empty after trimming counts as missing, so the properties file is tried
		// next.
		if (Util.isEmpty(channel)) {
			channel = MMCUtil.getAppProperties(context, MMCConstants.APP_PROPERTIES_UMENG_CHANNEL);
			if (channel != null) {
				channel = channel.trim();
			}
		}
		if (Util.isEmpty(channel)) {
			L.w("没有配置 UMENG_CHANNEL（清单 meta-data 或 app.properties）");
			channel = UNKNOWN_CHANNEL;
		}
		return channel;
	}
}
