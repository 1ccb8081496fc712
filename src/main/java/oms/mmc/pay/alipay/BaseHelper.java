/*
 * Static UI and parsing helpers: two dialog builders that show their dialog immediately, and a
 * parser that turns delimited key=value text into a JSONObject.
 */
package oms.mmc.pay.alipay;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 支付宝支付用到的对话框与字符串解析
 */
public class BaseHelper {

	/**
	 * 显示进度框
	 */
	public static ProgressDialog showProgress(Context context, String title, String message, boolean indeterminate, boolean cancelable) {
		ProgressDialog dialog = new ProgressDialog(context);
		dialog.setTitle(title);
		dialog.setMessage(message);
		dialog.setIndeterminate(indeterminate);
		dialog.setCancelable(cancelable);
		dialog.show();
		return dialog;
	}

	/**
	 * 显示提示对话框
	 */
	public static void showDialog(Activity activity, String title, String message, int icon) {
		new AlertDialog.Builder(activity)
				.setIcon(icon)
				.setTitle(title)
				.setMessage(message)
				.setPositiveButton(android.R.string.ok, null)
				.show();
	}

	/**
	 * 把 key=value 串（以 split 分隔）转为 JSON；值在第一个 '=' 之后，原样保留
	 */
	public static JSONObject string2JSON(String src, String split) throws JSONException {
		JSONObject json = new JSONObject();
		if (src == null) {
			return json;
		}
		// String.split treats split as a regular expression, so a delimiter with regex meaning
		// must be escaped by the caller.
		String[] pairs = src.split(split);
		for (String pair : pairs) {
			int index = pair.indexOf('=');
			// index > 0 skips pieces with no '=' and pieces that start with '=' (an empty key).
			// For example, "a=1&b&=2&c=x=y" split on "&" gives {a:"1", c:"x=y"}; a repeated key
			// keeps its last value.
			if (index > 0) {
				json.put(pair.substring(0, index), pair.substring(index + 1));
			}
		}
		return json;
	}
}
