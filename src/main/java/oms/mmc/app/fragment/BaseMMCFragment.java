/*
 * Fragment base whose onCreateView wraps the subclass's view in a new MMCTopFrame. The view is
 * returned as is when it is null or when both the title bar and the bottom area are turned off.
 * The frame's title and back button use the host activity and do nothing when getActivity returns
 * null.
 */
package oms.mmc.app.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import oms.mmc.app.MMCTopFrame;

/**
 * Fragment 基类：界面由 {@link #getFragmentView(LayoutInflater, ViewGroup, Bundle)} 提供。
 * 默认放在外框 {@link MMCTopFrame} 里（标题为所在界面的标题，返回键交给所在界面）；
 * 在 onCreate 中调用 requestTopView(false) 与 requestAds(false) 后直接返回该界面。
 */
public class BaseMMCFragment extends Fragment {

	private boolean mShowTopView = true;
	private boolean mShowAds = true;

	/**
	 * @return 本 Fragment 的界面，可以为null
	 */
	public View getFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return null;
	}

	/**
	 * 是否显示标题栏（在 onCreateView 之前调用）
	 */
	public void requestTopView(boolean show) {
		mShowTopView = show;
	}

	/**
	 * 是否显示广告区（在 onCreateView 之前调用；广告服务不可用，广告区是空的）
	 */
	public void requestAds(boolean show) {
		mShowAds = show;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = getFragmentView(inflater, container, savedInstanceState);
		// Only the case with both parts off skips the frame. With one part on, the frame is still
		// built and the other part is hidden.
		if (view == null || (!mShowTopView && !mShowAds)) {
			return view;
		}
		// A new frame is built on every onCreateView, so a recreated view gets fresh bars and the
		// current flag values.
		MMCTopFrame frame = new MMCTopFrame(inflater, new MMCTopFrame.Hooks() {
			@Override
			public void onTopTitle(TextView title) {
				Activity activity = getActivity();
				if (activity != null) {
					title.setText(activity.getTitle());
				}
			}

			@Override
			public void onTopRightButton(Button button) {
			}

			@Override
			public void onTopBack() {
				Activity activity = getActivity();
				if (activity != null) {
					activity.onBackPressed();
				}
			}
		});
		frame.setTopViewVisible(mShowTopView);
		frame.setAdsVisible(mShowAds);
		frame.setContent(view, null);
		return frame.getRoot();
	}
}
