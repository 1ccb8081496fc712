/*
 * Builds the shared page frame from oms_mmc_base_layout and keeps references to its content
 * container, top bar and bottom area. The Hooks are called inside the constructor, so a hook works
 * on the views before the frame is returned. The back button keeps the hooks object and calls
 * onTopBack on every click. After that the owner swaps content with either setContent overload and
 * toggles the two bars.
 */
package oms.mmc.app;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import oms.mmc.R;

/**
 * 界面外框（供 BaseMMCActivity、BaseMMCFragmentActivity、BaseMMCFragment 使用）：
 * 上面是标题栏 oms_mmc_top_view（左边返回按钮、中间标题、右边按钮），中间是内容，下面是广告区。
 * <p>
 * 创建时把标题和右边按钮交给 {@link Hooks} 设置；右边按钮只有在 Hooks 给它设了点击事件时才显示。
 * 广告服务不可用，广告区总是空的。
 */
public final class MMCTopFrame {

	/**
	 * 外框的回调
	 */
	public interface Hooks {
		/** 设置标题文字 */
		void onTopTitle(TextView title);

		/** 设置右边按钮（不设点击事件则隐藏） */
		void onTopRightButton(Button button);

		/** 点了左边的返回按钮 */
		void onTopBack();
	}

	private final ViewGroup mRoot;
	private final ViewGroup mContainer;
	private final View mTopView;
	private final View mAdView;

	public MMCTopFrame(LayoutInflater inflater, final Hooks hooks) {
		// Inflated without a parent, so the root has no layout params until the owner attaches it.
		mRoot = (ViewGroup) inflater.inflate(R.layout.oms_mmc_base_layout, null);
		mContainer = (ViewGroup) mRoot.findViewById(R.id.oms_mmc_base_container_layout);
		mTopView = mRoot.findViewById(R.id.oms_mmc_top_view_layout);
		mAdView = mRoot.findViewById(R.id.oms_mmc_bottom_layout);

		Button back = (Button) mTopView.findViewById(R.id.oms_mmc_top_left_btn);
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				hooks.onTopBack();
			}
		});
		hooks.onTopTitle((TextView) mTopView.findViewById(R.id.oms_mmc_top_title_text));
		Button right = (Button) mTopView.findViewById(R.id.oms_mmc_top_right_btn);
		hooks.onTopRightButton(right);
		// Checked only after the hook has run. A hook that sets a listener keeps the button
		// visible; otherwise the button is hidden.
		if (!right.hasOnClickListeners()) {
			right.setVisibility(View.GONE);
		}
	}

	/** 整个外框 */
	public ViewGroup getRoot() {
		return mRoot;
	}

	/**
	 * 放入内容（替换原有内容）
	 * @param params 为null时占满内容区
	 */
	public void setContent(View content, ViewGroup.LayoutParams params) {
		// A view still attached to another parent is detached first, because addView rejects a
		// child that already has a parent.
		if (content.getParent() instanceof ViewGroup) {
			((ViewGroup) content.getParent()).removeView(content);
		}
		// Clearing first makes each call replace the content instead of stacking it.
		mContainer.removeAllViews();
		if (params == null) {
			params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.MATCH_PARENT);
		}
		mContainer.addView(content, params);
	}

	/**
	 * 从布局文件放入内容（替换原有内容）
	 */
	public void setContent(LayoutInflater inflater, int layoutResID) {
		mContainer.removeAllViews();
		// attachToRoot true adds the inflated views straight into the container, with layout
		// params resolved against that container.
		inflater.inflate(layoutResID, mContainer, true);
	}

	public void setTopViewVisible(boolean visible) {
		mTopView.setVisibility(visible ? View.VISIBLE : View.GONE);
	}

	public void setAdsVisible(boolean visible) {
		mAdView.setVisibility(visible ? View.VISIBLE : View.GONE);
	}
}
