/*
 * Callback that GuidePagerAdapter calls with each page view and its position every time it adds
 * that page to the pager.
 */
package oms.mmc.viewpaper.viewpager;

import android.view.View;

/**
 * 引导页绑定回调：页面被放进ViewPager时调用
 */
public interface OnGuidePageListener {

	void onGuidePageBind(View view, int position);
}
