/*
 * Composite guide that passes its lifecycle, frame and touch callbacks on to its children in list
 * order. Activating a child gives it the parent's current DrawManager and then calls its onCreate.
 * In onCreate the parent first sets its own created flag and then activates every listed child.
 * After that, any child that is added or set is activated at once.
 */
package oms.mmc.widget.graphics.anim;

import android.view.MotionEvent;

import java.util.ArrayList;
import java.util.List;

/**
 * 带子引导的引导：把每个回调按顺序转给各子引导。已创建后加入的子引导立即激活。
 */
public class ParentDrawGuide extends DrawGuide {

	private final List<DrawGuide> guideList = new ArrayList<DrawGuide>();

	public List<DrawGuide> getGuideList() {
		return guideList;
	}

	public void addChildGuide(DrawGuide drawGuide) {
		guideList.add(drawGuide);
		if (isCreated()) {
			activateChildGuide(drawGuide);
		}
	}

	/** 替换第index个子引导；index超出时加在最后 */
	public void setChildGuide(int index, DrawGuide drawGuide) {
		if (index >= 0 && index < guideList.size()) {
			guideList.set(index, drawGuide);
		} else {
			guideList.add(drawGuide);
		}
		if (isCreated()) {
			activateChildGuide(drawGuide);
		}
	}

	public void removeAllChildGuide() {
		guideList.clear();
	}

	protected void activateChildGuide(DrawGuide drawGuide) {
		drawGuide.setDrawManager(getDrawManager());
		drawGuide.onCreate();
	}

	/**
	 * Callbacks iterate over this copy, so a child that adds or replaces guides during a callback
	 * does not change the list being looped over.
	 */
	private List<DrawGuide> children() {
		return new ArrayList<DrawGuide>(guideList);
	}

	@Override
	protected void onCreate() {
		super.onCreate();
		for (DrawGuide guide : children()) {
			activateChildGuide(guide);
		}
	}

	@Override
	protected void onGuide() {
		for (DrawGuide guide : children()) {
			guide.onGuide();
		}
	}

	@Override
	protected void onDrawPrepare() {
		for (DrawGuide guide : children()) {
			guide.onDrawPrepare();
		}
	}

	@Override
	protected void onDrawFinish() {
		for (DrawGuide guide : children()) {
			guide.onDrawFinish();
		}
	}

	@Override
	protected void onPause() {
		for (DrawGuide guide : children()) {
			guide.onPause();
		}
	}

	@Override
	protected void onResume() {
		for (DrawGuide guide : children()) {
			guide.onResume();
		}
	}

	@Override
	protected boolean onTouchEvent(MotionEvent event) {
		boolean handled = false;
		for (DrawGuide guide : children()) {
			// Uses |= rather than ||, so every child still receives the event after an earlier
			// child has handled it.
			handled |= guide.onTouchEvent(event);
		}
		return handled;
	}
}
