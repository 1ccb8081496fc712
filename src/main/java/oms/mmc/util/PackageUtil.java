/*
 * Looks up installed packages through PackageManager and launches an app through its launcher
 * intent; openApplication builds on getAppLaunchIntent and reports success as a boolean instead of
 * throwing.
 */
package oms.mmc.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 已安装应用的查询与启动（Android 11起需要在清单的 queries 里声明要查询的包）
 */
public class PackageUtil {

	/**
	 * @return 该包的信息，未安装时为null
	 */
	public static PackageInfo getPackageInfo(Context context, String packageName) {
		// A null package name returns null before PackageManager is asked.
		if (packageName == null) {
			return null;
		}
		try {
			// Flag 0 asks for basic package data only; a package that is not installed or not
			// visible throws NameNotFoundException, which becomes null.
			return context.getPackageManager().getPackageInfo(packageName, 0);
		} catch (PackageManager.NameNotFoundException e) {
			return null;
		}
	}

	/**
	 * @return 所有可见的已安装包，不会为null
	 */
	public static List<PackageInfo> getAllPackageInfo(Context context) {
		List<PackageInfo> list = context.getPackageManager().getInstalledPackages(0);
		// The null guard lets callers iterate the result without a check.
		return list == null ? new ArrayList<PackageInfo>() : list;
	}

	/**
	 * @return 该包的启动Intent（带 FLAG_ACTIVITY_NEW_TASK），未安装或没有启动界面时为null
	 */
	public static Intent getAppLaunchIntent(Context context, String packageName) {
		if (packageName == null) {
			return null;
		}
		Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
		if (intent != null) {
			// NEW_TASK lets the intent start from any context, including a Service or the
			// Application.
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		return intent;
	}

	/**
	 * 打开该应用的启动界面
	 * @return 已启动为true；未安装或启动失败为false
	 */
	public static boolean openApplication(Context context, String packageName) {
		Intent intent = getAppLaunchIntent(context, packageName);
		if (intent == null) {
			// No launcher intent means the package is absent or has no launcher activity.
			return false;
		}
		try {
			context.startActivity(intent);
			return true;
		} catch (Exception e) {
			// Any failure to start, such as a SecurityException or a missing activity, is logged
			// and reported as false.
			L.w(e.getMessage(), e);
			return false;
		}
	}
}
