package omc.mmc.xingmingcesuan.view;

import android.view.View;
import android.view.animation.Animation;

/**
 * Keeps a view from taking clicks while an animation runs: disabled at the start, enabled again at
 * the end.
 */
public class CanClickAnimationListener implements Animation.AnimationListener {
	private final View mView;

	public CanClickAnimationListener(View view) {
		mView = view;
	}

	@Override
	public void onAnimationStart(Animation animation) {
		mView.setEnabled(false);
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		mView.setEnabled(true);
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}
}
