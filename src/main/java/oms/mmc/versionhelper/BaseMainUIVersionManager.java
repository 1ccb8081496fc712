/*
 * Abstract base for the main-screen manager: MMCVersionHelper creates a subclass by reflection and
 * binds it to an Activity through the package-private attach, and the subclass supplies the
 * back-key handler.
 */
package oms.mmc.versionhelper;

import android.app.Activity;

import oms.mmc.tools.BaseLingJiReturn;

/**
 * 主界面管理的基类：提供主界面返回键的处理类。
 * 由 {@link MMCVersionHelper#getMainUIVersionManager(Activity)} 创建并绑定到主界面。
 */
public abstract class BaseMainUIVersionManager {

	private Activity mActivity;

	public BaseMainUIVersionManager() {
	}

	/**
	 * Package-private so only code in this package, such as MMCVersionHelper, binds the activity;
	 * getActivity returns null until then.
	 */
	void attach(Activity activity) {
		mActivity = activity;
	}

	public Activity getActivity() {
		return mActivity;
	}

	/**
	 * @return 主界面按返回键时的处理类
	 */
	public abstract BaseLingJiReturn getLingJiReturn();
}
