/*
 * Wraps the purchase SDK's Purchase object. The constructor clears the SDK cache once per install,
 * sets the app credentials and starts init. After that, order and query send requests, and each
 * request gets a fresh MyMMpayListener. That adapter holds an action code and passes every SDK
 * callback on to the caller's OnMMpayListener. When billing ends, it also toasts the result text
 * and makes a success or failure call.
 */
package oms.mmc.pay.mmpay;

import android.content.Context;
import android.content.SharedPreferences;
import android.widget.Toast;

import java.util.HashMap;

import mm.purchasesdk.OnPurchaseListener;
import mm.purchasesdk.Purchase;

import oms.mmc.util.L;
import oms.mmc.util.Util;

/**
 * 控制和移动的支付功能
 */
public class MMpay {

	private Context mContext;
	private Purchase purchase;
	
	/**
	 * 默认构造函数，默认进行初始化
	 * @param context 上下文
	 * @param appid
	 * @param appkey
	 */
	public MMpay(final Context context, String appid, String appkey, OnMMpayListener listener) {
		mContext = context;
		// The "first" flag defaults to true, so clearCache runs on the first construction. Once
		// false is committed, it does not run again for this app's data.
		SharedPreferences preferences = context.getSharedPreferences("mm_clear_file", Context.MODE_PRIVATE);
		boolean first = preferences.getBoolean("first", true);
		try {
			
			//如果是第一次进入支付的话，清除旧的支付缓存！
			purchase = Purchase.getInstance();
			if (first) {
				purchase.clearCache(context);
				preferences.edit().putBoolean("first", false).commit();
			}
			
			purchase.setAppInfo(appid, appkey);
			// Init is not tied to any order, so this listener's action code is null, and any
			// success or failure call it forwarded would carry null.
			purchase.init(context, new MyMMpayListener(null, listener));
		} catch (Exception e) {
			// Setup failures are only printed, so the constructor still returns normally.
			e.printStackTrace();
		}
	}
	
	/**
	 * 移动发送支付请求
	 * @param developcode 开发者自行定义的支付Id
	 * @param appcode 计费代码
	 * @param listener 支付监听者
	 */
	public void order(Context context, String developcode, String appcode, OnMMpayListener listener) {
		try {
			// Orders a quantity of 1. developcode goes to the SDK and also becomes the action code
			// reported to listener on success or failure.
			purchase.order(context, appcode, 1, developcode, false, new MyMMpayListener(developcode, listener));
		} catch (Exception e) {
			L.w(e.getMessage(), e);
		}
	}
	
	/**
	 * 查询计费代码的订购信息
	 */
	public void query(Context context, String appcode, OnMMpayListener listener) {
		// Here the billing code, not a developer code, is the action code. Unlike order, SDK
		// exceptions are not caught here and reach the caller.
		purchase.query(context, appcode, new MyMMpayListener(appcode, listener));
	}
	
	/**
	 * 取回内部的移动支付对象
	 * @return 移动支付对象
	 */
	public Purchase getPurchase() {
		return purchase;
	}
	
	
	
	/**
	 * Forwards each SDK callback only when a caller listener was given. mActionCode lets that
	 * listener tell which order a result belongs to.
	 */
	private class MyMMpayListener implements OnPurchaseListener {
		private OnMMpayListener mListener;
		private String mActionCode;
		
		public MyMMpayListener(String actionCode, OnMMpayListener listener) {
			mActionCode = actionCode;
			mListener = listener;
		}
		
		@Override
		public void onAfterApply() {
			if (mListener != null) {
				mListener.onAfterApply();
			}
		}

		@Override
		public void onAfterDownload() {
			if (mListener != null) {
				mListener.onAfterDownload();
			}
		}

		@Override
		public void onBeforeApply() {
			if (mListener != null) {
				mListener.onBeforeApply();
			}
		}

		@Override
		public void onBeforeDownload() {
			if (mListener != null) {
				mListener.onBeforeDownload();
			}
		}

		@Override
		public void onBillingFinish(int code, HashMap arg1) {
			
			// The description is toasted whenever it is non-empty, even when no listener was
			// given.
			String result = Purchase.getDescription(code);
			L.d("MM支付结果:" + result);
			if (!Util.isEmpty(result)) {
				Toast.makeText(mContext, result, Toast.LENGTH_SHORT).show();
			}
			
			if (mListener != null) {
				// The raw code is forwarded first, so listeners get onBillingFinish before the
				// derived success or failure call.
				mListener.onBillingFinish(code, arg1);
				
				// 102、104 为订购成功
				if (code == 102 || code == 104) {
					mListener.onPaySuccessed(mActionCode);
				} else {
					// For example, code 401 yields "订购结果：" followed by Purchase.getReason(401).
					result = "订购结果：" + Purchase.getReason(code);
					mListener.onPayFailture(mActionCode, result);
				}
			}
		}

		@Override
		public void onInitFinish(int code) {
			if (mListener != null) {
				// Both init callbacks fire whatever the code: first the raw-code one, then the
				// codeless one.
				mListener.onInitFinish(code);
				mListener.onInitFinished();
			}
		}

		@Override
		public void onQueryFinish(int code, HashMap arg1) {
			if (mListener != null) {
				mListener.onQueryFinish(code, arg1);
			}
		}

		@Override
		public void onUnsubscribeFinish(int code) {
			if (mListener != null) {
				mListener.onUnsubscribeFinish(code);
			}
		}
	}
	
	/**
	 * Empty implementations of every callback, so a subclass overrides only the ones it needs.
	 */
	public static class SimpleMMpayListener implements OnMMpayListener {

		@Override
		public void onInitFinished() {
		}

		@Override
		public void onPaySuccessed(String actionCode) {
		}

		@Override
		public void onPayFailture(String actionCode, String message) {
		}

		@Override
		public void onPayCancel(String actionCode) {
		}
		
		
		@Override
		public void onAfterApply() {}

		@Override
		public void onAfterDownload() {}

		@Override
		public void onBeforeApply() {}

		@Override
		public void onBeforeDownload() {}

		@Override
		public void onBillingFinish(int arg0, HashMap arg1) {}

		@Override
		public void onInitFinish(int arg0) {}

		@Override
		public void onQueryFinish(int arg0, HashMap arg1) {}

		@Override
		public void onUnsubscribeFinish(int arg0) {}
	}
}
