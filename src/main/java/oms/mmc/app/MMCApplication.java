/*
 * Application base that creates a fresh MMCVersionHelper in onCreate through the overridable
 * setupVersionHelper. getMMCVersionHelper returns null until onCreate has run.
 */
package oms.mmc.app;

import android.app.Application;

import oms.mmc.versionhelper.MMCVersionHelper;

/**
 * 应用基类：onCreate 时调用 {@link #setupVersionHelper()} 建立版本管理，
 * 子类覆盖它（先调用 super）来登记自己的管理类。
 */
public class MMCApplication extends Application {

	private MMCVersionHelper mVersionHelper;

	@Override
	public void onCreate() {
		super.onCreate();
		setupVersionHelper();
	}

	/**
	 * 建立版本管理
	 */
	protected void setupVersionHelper() {
		mVersionHelper = new MMCVersionHelper();
	}

	public MMCVersionHelper getMMCVersionHelper() {
		return mVersionHelper;
	}
}
