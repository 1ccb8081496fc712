/*
 * FragmentActivity counterpart of BaseMMCActivity. Every setContentView form goes into one
 * MMCTopFrame, created on first use with hooks that call this activity's setupTopTitle,
 * setupTopRightBottom and onBackPressed. Visibility requests are stored in fields and pushed to
 * the frame once it exists, so their order relative to setContentView does not matter.
 * getVersionHelper reads the helper from the application object.
 */
package oms.mmc.app.fragment;

import android.app.Activity;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import oms.mmc.app.MMCApplication;
import oms.mmc.app.MMCTopFrame;
import oms.mmc.versionhelper.MMCVersionHelper;

/**
 * 带标题栏的 FragmentActivity 基类，外框与 {@link oms.mmc.app.BaseMMCActivity} 相同：
 * setContentView 的三种形式都把内容放进外框 {@link MMCTopFrame}，第一次时调用
 * {@link #setupTopTitle(TextView)} 与 {@link #setupTopRightBottom(Button)}。
 * {@link #requestTopView(boolean)}、{@link #requestAds(boolean)} 在 setContentView 之前或之后调用都有效。
 */
public class BaseMMCFragmentActivity extends FragmentActivity {

	/**
	 * Built by getFrame and kept for the activity's lifetime. Later content calls only swap the
	 * container's children.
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
		// Before the frame exists, only the field is set; getFrame applies it later.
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

	/**
	 * 检查新版本。更新服务不可用，什么也不做。
	 */
	public void requestCheckUpdate() {
	}

	/**
	 * 应用的版本管理（应用须是 {@link MMCApplication}）
	 */
	public MMCVersionHelper getVersionHelper() {
		// The cast throws ClassCastException when the application does not derive from
		// MMCApplication. The result is null before MMCApplication.onCreate has run.
		return ((MMCApplication) getApplication()).getMMCVersionHelper();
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
			// Applies requests made before the frame existed.
			mFrame.setTopViewVisible(mShowTopView);
			mFrame.setAdsVisible(mShowAds);
			// Must call super. mFrame is already set here, so the override would place the frame's
			// root inside its own container.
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
