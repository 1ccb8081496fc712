/*
 * Wraps a LunarDateTimeView in a focusable popup that spans the screen width. The popup registers
 * itself as the view's listener, so a confirm first closes the popup and then passes every
 * argument unchanged to the caller's listener.
 */
package oms.mmc.widget;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;

import oms.mmc.R;

/**
 * Full-width popup holding a {@link LunarDateTimeView}; confirming closes it and hands the pick to
 * the listener. Touching outside closes it without a pick.
 */
public class LunarDataTimePopupWindow implements LunarDateTimeView.OnDateSetListener {

	private final PopupWindow mPopupWindow;
	private final LunarDateTimeView mDateTimeView;
	private final LunarDateTimeView.OnDateSetListener mListener;

	public LunarDataTimePopupWindow(Activity activity, LunarDateTimeView.OnDateSetListener listener) {
		mListener = listener;
		mDateTimeView = new LunarDateTimeView(activity);
		// The popup, not the caller, listens to the view so that it can dismiss itself before
		// relaying the pick.
		mDateTimeView.setOnDateSetListener(this);
		mPopupWindow = new PopupWindow(mDateTimeView, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, true);
		// A transparent background drawable, set together with outside-touchable, is what lets a
		// touch outside the popup close it.
		mPopupWindow.setBackgroundDrawable(new ColorDrawable(0));
		mPopupWindow.setOutsideTouchable(true);
		mPopupWindow.setAnimationStyle(R.style.OMSMMCPopupWindowAnimalStyle);
	}

	public void showAtLocation(View parent, int gravity, int x, int y) {
		mPopupWindow.showAtLocation(parent, gravity, x, y);
	}

	@Override
	public void onDateSet(LunarDateTimeView view, int type, int year, int monthOfYear, int dayOfMonth, int hour,
			String dateString) {
		mPopupWindow.dismiss();
		if (mListener != null) {
			mListener.onDateSet(view, type, year, monthOfYear, dayOfMonth, hour, dateString);
		}
	}
}
