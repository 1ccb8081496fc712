/*
 * Base for payment managers with empty lifecycle hooks that subclasses override. MMCVersionHelper
 * binds the Activity through attach, and subclasses report results through the protected onPay
 * methods, which pass them to at most one listener.
 */
package oms.mmc.versionhelper;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * 支付管理的基类。由 {@link MMCVersionHelper#getPayVersionManager(Activity)} 创建并绑定到一个界面，
 * 界面在对应的生命周期里调用 onCreate / onActivityResult / onDestroy。
 * 支付结果经 onPaySuccess / onPayFailture / onPayCancel 转给设置的 {@link VersionPayListener}（只有一个）。
 */
public class BasePayVersionManager {

	/**
	 * Null until attach is called.
	 */
	private Activity mActivity;
	private VersionPayListener mListener;

	public BasePayVersionManager() {
	}

	void attach(Activity activity) {
		mActivity = activity;
	}

	public Activity getActivity() {
		return mActivity;
	}

	/**
	 * Empty by default; subclasses put their payment setup here and are called from the activity's
	 * own onCreate.
	 */
	public void onCreate(Bundle savedInstanceState) {
	}

	public void onDestroy() {
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
	}

	/**
	 * 设置支付结果的接收者（替换之前的）
	 */
	public void setVersionPayListener(VersionPayListener listener) {
		// Only one listener is kept; passing null stops delivery.
		mListener = listener;
	}

	protected void onPaySuccess(String orderId) {
		// A result with no listener set is dropped silently; the same holds for failure and
		// cancel.
		if (mListener != null) {
			mListener.onPaySuccess(orderId);
		}
	}

	protected void onPayFailture() {
		if (mListener != null) {
			mListener.onPayFailture();
		}
	}

	protected void onPayCancel() {
		if (mListener != null) {
			mListener.onPayCancel();
		}
	}
}
