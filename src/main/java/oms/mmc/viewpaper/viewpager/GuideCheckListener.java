/*
 * Copies the state of the "install" checkbox into the activity's adAdded field, which GuideHandler
 * also reads before inserting the recommended page.
 */
package oms.mmc.viewpaper.viewpager;

import android.widget.CompoundButton;

/**
 * 推荐页的"安装"勾选：取消勾选后离开引导时不下载
 */
class GuideCheckListener implements CompoundButton.OnCheckedChangeListener {

	private final ViewPagerActivity activity;

	GuideCheckListener(ViewPagerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// Checked gives true and unchecked gives false, overwriting whatever the field held.
		activity.adAdded = isChecked;
	}
}
