/*
 * Base Application that installs MultiDex when the base context attaches. In onCreate it stores
 * itself in a static field and starts feedback and crash reporting. Subclasses override
 * shouldShowGuide and openHomePage, which here return false and do nothing.
 */
package oms.mmc.naming.component;

import android.content.Context;
import android.support.multidex.MultiDex;

import com.tencent.bugly.crashreport.CrashReport;

import oms.mmc.app.MMCApplication;
import oms.mmc.example.feedbacklib.manager.FeedbackManager;

public class NameApplication extends MMCApplication {
	
	public static boolean sDebugEnabled = false;
	private final String mChannel = "";
	
	private static NameApplication sInstance;
	
	@Override
	protected void attachBaseContext(Context base) {
		super.attachBaseContext(base);
		MultiDex.install(this);
	}
	
	/**
	 * 获取实例
	 */
	public static NameApplication getInstance() {
		// Null until onCreate has assigned sInstance.
		return sInstance;
	}
	
	public boolean shouldShowGuide() {
		return false;
	}
	
	public void openHomePage() {
		
	}
	
	@Override
	public void onCreate() {
		super.onCreate();
		sInstance = this;
		
		//启动反馈
		FeedbackManager.init(this, "");
		
		CrashReport.initCrashReport(getApplicationContext(), "", false);
	}
	
}
