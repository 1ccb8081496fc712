// Stand-in for the maker's Google Play billing plugin client (oms.mmc.pay.gmpay.plugin.PluginBillPay):
// the billing plugin can't be had, so a purchase reports cancel.
package oms.mmc.pay.gmpay.plugin;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import oms.mmc.pay.gmpay.OnGmpayListener;

public class PluginBillPay {

	private final OnGmpayListener mListener;

	public PluginBillPay(Activity activity, String pluginPackageName, String[] consumableSkus, String[] nonConsumableSkus, String[] subscribedSkus, OnGmpayListener listener) {
		mListener = listener;
	}

	public void setApiVersion(int version) {
	}

	public void buy(Activity activity, String sku, final String developerPayload) {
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
}
