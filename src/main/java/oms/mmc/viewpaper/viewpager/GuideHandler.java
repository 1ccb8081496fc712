/*
 * Runs on the main looper and, when the icon-loaded message arrives, adds the recommended page to
 * the guide screen by handing createPageView's result to the activity's insertAdInfo.
 */
package oms.mmc.viewpaper.viewpager;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

/**
 * 推荐应用的图标下载好后，在主线程把推荐页加到引导界面上
 */
class GuideHandler extends Handler {

	static final int MSG_LOGO_LOADED = 1;

	/**
	 * Weak so a pending message does not keep a closed activity in memory.
	 */
	private final WeakReference<ViewPagerActivity> activityRef;

	GuideHandler(ViewPagerActivity activity) {
		// Bound to the main looper, so handleMessage runs on the UI thread even when the message
		// comes from the download thread.
		super(Looper.getMainLooper());
		activityRef = new WeakReference<ViewPagerActivity>(activity);
	}

	@Override
	public void handleMessage(Message msg) {
		ViewPagerActivity activity = activityRef.get();
		// Skips the message when the activity is gone or closing, since its views are no longer
		// shown.
		if (activity == null || activity.isFinishing()) {
			return;
		}
		// The page is inserted only for this message and only while adAdded is false.
		if (msg.what == MSG_LOGO_LOADED && !activity.adAdded) {
			activity.insertAdInfo(activity.createPageView());
		}
	}
}
