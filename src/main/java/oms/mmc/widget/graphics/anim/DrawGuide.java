/*
 * Base animation step. It holds the DrawManager it drives and a created flag that onCreate sets.
 * onGuide, onDrawPrepare, onDrawFinish, onPause and onResume are empty, and onTouchEvent reports
 * the touch as not handled.
 */
package oms.mmc.widget.graphics.anim;

import android.view.MotionEvent;

/**
 * 动画引导：每一帧画之前由onGuide推进元素的状态。生命周期由所属的ParentDrawGuide转发。
 */
public class DrawGuide {

	private DrawManager drawManager;
	private boolean created = false;

	public void setDrawManager(DrawManager drawManager) {
		this.drawManager = drawManager;
	}

	public DrawManager getDrawManager() {
		return drawManager;
	}

	public boolean isCreated() {
		return created;
	}

	protected void onCreate() {
		created = true;
	}

	/** 推进一帧 */
	protected void onGuide() {
	}

	protected void onDrawPrepare() {
	}

	protected void onDrawFinish() {
	}

	protected void onPause() {
	}

	protected void onResume() {
	}

	protected boolean onTouchEvent(MotionEvent event) {
		return false;
	}
}
