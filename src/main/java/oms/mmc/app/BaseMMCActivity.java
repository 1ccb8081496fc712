/*
 * Activity base whose content always goes inside one MMCTopFrame, built lazily by getFrame on the
 * first setContentView call. The frame's hooks send the title, the right button and the back press
 * to this class's overridable methods. The two visibility flags are kept in fields: a request made
 * before the frame exists is applied when getFrame builds it, and one made afterwards goes to the
 * frame at once.
 */
package oms.mmc.app;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

/**
 * 带标题栏的界面基类。setContentView 的内容放在外框 {@link MMCTopFrame} 里：
 * 标题栏（左：返回，中：标题，右：按钮）、内容、广告区。
 * <p>
 * 外框在第一次 setContentView 时建立，并调用 {@link #setupTopTitle(TextView)}（默认显示界面标题）和
 * {@link #setupTopRightBottom(Button)}（右边按钮只有设了点击事件时才显示）。
 * {@link #requestTopView(boolean)}、{@link #requestAds(boolean)} 在 setContentView 之前或之后调用都有效。
 */
public class BaseMMCActivity extends Activity {

	/**
	 * Null until the first setContentView. After that it is reused, so later setContentView calls
	 * only replace the frame's content area.
	 */
	private MMCTopFrame mFrame;
	private boolean mShowTopView = true;
	private boolean mShowAds = true;

	/**
	 * 设置标题文字，默认为界面的标题（清单中的 label）
	 */
	protected void setupTopTitle(TextView topTitle) {
		topTitle.setText(getTitle());
	}

	/**
	 * 设置标题栏右边的按钮：设了点击事件才显示
	 */
	protected void setupTopRightBottom(Button rightBtn) {
	}

	/**
	 * 是否显示标题栏
	 */
	public void requestTopView(boolean show) {
		mShowTopView = show;
		if (mFrame != null) {
			mFrame.setTopViewVisible(show);
		}
	}

	/**
	 * 是否显示广告区（广告服务不可用，广告区是空的）
	 */
	public void requestAds(boolean show) {
		mShowAds = show;
		if (mFrame != null) {
			mFrame.setAdsVisible(show);
		}
	}

	public Activity getActivity() {
		return this;
	}

	private MMCTopFrame getFrame() {
		if (mFrame == null) {
			mFrame = new MMCTopFrame(getLayoutInflater(), new MMCTopFrame.Hooks() {
				@Override
				public void onTopTitle(TextView title) {
					setupTopTitle(title);
				}

				@Override
				public void onTopRightButton(Button button) {
					setupTopRightBottom(button);
				}

				@Override
				public void onTopBack() {
					onBackPressed();
				}
			});
			// Applies visibility requests made before the frame existed.
			mFrame.setTopViewVisible(mShowTopView);
			mFrame.setAdsVisible(mShowAds);
			// Must call super. mFrame is already set here, so the overridden setContentView would
			// put the frame's root into its own content container.
			super.setContentView(mFrame.getRoot());
		}
		return mFrame;
	}

	@Override
	public void setContentView(int layoutResID) {
		getFrame().setContent(getLayoutInflater(), layoutResID);
	}

	@Override
	public void setContentView(View view) {
		getFrame().setContent(view, null);
	}

	@Override
	public void setContentView(View view, ViewGroup.LayoutParams params) {
		getFrame().setContent(view, params);
	}
}
