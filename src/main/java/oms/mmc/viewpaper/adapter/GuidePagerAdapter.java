/*
 * Feeds a ViewPager from a list of ready-made page views, adding and removing them in the
 * container as the pager asks and calling the listener every time a page is added.
 */
package oms.mmc.viewpaper.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

import oms.mmc.viewpaper.viewpager.OnGuidePageListener;

/**
 * 引导页适配器：页面放在views里，每次放进ViewPager时回调监听者绑定
 */
public class GuidePagerAdapter extends PagerAdapter {

	/**
	 * Public and edited directly by the owner; notifyDataSetChanged must follow every change.
	 */
	public List<View> views = new ArrayList<View>();

	private OnGuidePageListener listener;

	public GuidePagerAdapter(OnGuidePageListener listener) {
		this.listener = listener;
	}

	@Override
	public int getCount() {
		return views.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		View view = views.get(position);
		// A View may have only one parent and addView throws if it still has one, so a page left
		// in another group is detached first.
		if (view.getParent() instanceof ViewGroup) {
			((ViewGroup) view.getParent()).removeView(view);
		}
		container.addView(view);
		if (listener != null) {
			// Called on every instantiation, not just the first, so binding code must tolerate
			// repeats.
			listener.onGuidePageBind(view, position);
		}
		// The view is its own key, which isViewFromObject matches by identity.
		return view;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	/** 插入页面后全部重新绑定，使"进入"按钮只留在最后一页 */
	@Override
	public int getItemPosition(Object object) {
		// POSITION_NONE makes the pager destroy and recreate every page on notifyDataSetChanged.
		return POSITION_NONE;
	}
}
