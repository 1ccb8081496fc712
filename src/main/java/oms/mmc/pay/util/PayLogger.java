/*
 * Thin static wrappers over android.util.Log at debug, info, warn and error levels; the tag and
 * message pass through unchanged.
 */
package oms.mmc.pay.util;

import android.util.Log;

/**
 * 支付模块日志
 */
public class PayLogger {

	public static void log(String tag, String msg) {
		Log.d(tag, msg);
	}

	public static void info(String tag, String msg) {
		Log.i(tag, msg);
	}

	public static void warn(String tag, String msg) {
		Log.w(tag, msg);
	}

	public static void error(String tag, String msg, Throwable e) {
		Log.e(tag, msg, e);
	}
}
