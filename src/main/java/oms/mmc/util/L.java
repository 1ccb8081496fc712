/*
 * Wraps android.util.Log with a fixed default tag, gating the debug and info overloads on the
 * static Debug switch while warnings and errors always go out. Every tag and message passes
 * through msg first, so null arguments arrive as text. Toast shows a short on-screen message when
 * given an Activity.
 */
package oms.mmc.util;

import android.app.Activity;
import android.util.Log;
import android.widget.Toast;

/**
 * 日志工具：d/i 只在 {@link #Debug} 为 true 时输出，w/e 总是输出。
 * 空消息按 "null" 输出（android.util.Log 不接受 null 消息）。
 */
public class L {

	/** 调试开关，发布版为 false */
	public static boolean Debug = false;

	/**
	 * Tag used by every overload that takes no tag of its own.
	 */
	private static final String TAG = "MMC";

	private static String msg(String message) {
		// String.valueOf(null) yields the text "null", so callers may pass null tags or messages
		// without Log rejecting them.
		return String.valueOf(message);
	}

	public static void d(String message) {
		// Debug is read on each call, so switching it at runtime takes effect from the next log
		// line.
		if (Debug) {
			Log.d(TAG, msg(message));
		}
	}

	public static void d(String tag, String message) {
		if (Debug) {
			Log.d(msg(tag), msg(message));
		}
	}

	public static void d(String message, Throwable tr) {
		if (Debug) {
			Log.d(TAG, msg(message), tr);
		}
	}

	public static void d(String tag, String message, Throwable tr) {
		if (Debug) {
			Log.d(msg(tag), msg(message), tr);
		}
	}

	public static void i(String message) {
		if (Debug) {
			Log.i(TAG, msg(message));
		}
	}

	public static void i(String tag, String message) {
		if (Debug) {
			Log.i(msg(tag), msg(message));
		}
	}

	public static void i(String message, Throwable tr) {
		if (Debug) {
			Log.i(TAG, msg(message), tr);
		}
	}

	public static void i(String tag, String message, Throwable tr) {
		if (Debug) {
			Log.i(msg(tag), msg(message), tr);
		}
	}

	public static void w(String message) {
		// No Debug check: warnings are written in release builds too.
		Log.w(TAG, msg(message));
	}

	public static void w(String tag, String message) {
		Log.w(msg(tag), msg(message));
	}

	public static void w(String message, Throwable tr) {
		Log.w(TAG, msg(message), tr);
	}

	public static void w(String tag, String message, Throwable tr) {
		Log.w(msg(tag), msg(message), tr);
	}

	public static void e(String message) {
		Log.e(TAG, msg(message));
	}

	public static void e(String tag, String message) {
		Log.e(msg(tag), msg(message));
	}

	public static void e(String message, Throwable tr) {
		Log.e(TAG, msg(message), tr);
	}

	public static void e(String tag, String message, Throwable tr) {
		Log.e(msg(tag), msg(message), tr);
	}

	/**
	 * 在界面上短暂提示一条消息（调试用）
	 */
	public static void Toast(String message, Activity activity) {
		// A null activity skips the toast instead of failing inside makeText.
		if (activity == null) {
			return;
		}
		Toast.makeText(activity, msg(message), Toast.LENGTH_SHORT).show();
	}
}
