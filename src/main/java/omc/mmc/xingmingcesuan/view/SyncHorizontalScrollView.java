package omc.mmc.xingmingcesuan.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

/**
 * The tab strip of the result screens: shows the left arrow while there is more to the left and
 * the right arrow while there is more to the right.
 */
public class SyncHorizontalScrollView extends HorizontalScrollView {
	private View mNav;
	private ImageView mLeft;
	private ImageView mRight;

	public SyncHorizontalScrollView(Context context) {
		super(context);
	}

	public SyncHorizontalScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setSomeParam(RelativeLayout nav, ImageView left, ImageView right, Activity activity) {
		mNav = nav;
		mLeft = left;
		mRight = right;
		updateArrows();
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		updateArrows();
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		updateArrows();
	}

	private void updateArrows() {
		if (mNav == null || mLeft == null || mRight == null) {
			return;
		}
		int hidden = mNav.getWidth() - getWidth();
		mLeft.setVisibility(getScrollX() > 0 ? View.VISIBLE : View.GONE);
		mRight.setVisibility(getScrollX() < hidden ? View.VISIBLE : View.GONE);
	}
}
