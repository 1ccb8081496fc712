// Stand-in for the maker's Google Play billing wrapper (oms.mmc.pay.gmpay.GMPayManagerV3): Play
// billing can't be had, so setup reports false (and never reports init finished) and a purchase
// reports cancel.
package oms.mmc.pay.gmpay;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

public class GMPayManagerV3 {

	private final OnGmpayListener mListener;

	public GMPayManagerV3(Activity activity, String[] consumableSkus, String[] nonConsumableSkus, String[] subscribedSkus, OnGmpayListener listener) {
		mListener = listener;
	}

	public static void startSetup(Context context, final OnSetupCallBack callback) {
		if (callback == null) {
			return;
		}
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				callback.onGMPayEnable(false);
			}
		});
	}

	public void startSetup() {
	}

	public void buy(Activity activity, String sku, int requestCode, final String developerPayload) {
		if (mListener == null) {
			return;
		}
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				mListener.onPayCancel(developerPayload);
			}
		});
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
	}

	public void onDestroy() {
	}

	public interface OnSetupCallBack {
		void onGMPayEnable(boolean setup);
	}
}
