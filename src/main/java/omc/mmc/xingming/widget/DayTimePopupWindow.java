/*
 * Wraps a DayTimeView in a focusable, full-width PopupWindow and relays its time selection to a
 * caller's listener. The constructor seeds the wheels with the current hour and minute, wires the
 * cancel button and registers itself as the view's listener. A confirm therefore reaches onTimeSet
 * here first, which may dismiss the popup before forwarding.
 */
package omc.mmc.xingming.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;

import java.util.Calendar;

import oms.mmc.fortunetelling.measuringtools.xingmingcesuan.R;

public class DayTimePopupWindow implements DayTimeView.OnTimeSetListener,View.OnClickListener {
	
	PopupWindow mPopupWindow;
	DayTimeView mTimeView;
	DayTimeView.OnTimeSetListener listener;
	boolean isLockSelect=false;// 是否锁定选中数据，true为锁定，false为不锁定
	
	public DayTimePopupWindow(Context context,DayTimeView.OnTimeSetListener listener) {
		this.listener = listener;
		mTimeView = new DayTimeView(context);
		View Cancelbtn = mTimeView.findViewById(R.id.time_cancel_btn);
		Cancelbtn.setOnClickListener(this);
		Calendar calendar = Calendar.getInstance();
		int hour = calendar.get(Calendar.HOUR_OF_DAY);
		int minute = calendar.get(Calendar.MINUTE);
		// Calendar hour 0–23 and minute 0–59 are passed as wheel item indices.
		mTimeView.updateDate(hour, minute);
		mTimeView.setOnTimeSetListener(this);
		// The final true makes the popup focusable; a fully transparent background drawable is set
		// before it is ever shown.
		mPopupWindow = new PopupWindow(mTimeView, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, true);
		mPopupWindow.setBackgroundDrawable(new ColorDrawable(0));
		mPopupWindow.setAnimationStyle(R.style.OMSMMCPopupWindowAnimalStyle);
	}

	public void showAsDropDown(View anchor) {
		mPopupWindow.showAsDropDown(anchor);
	}

	public void showAsDropDown(View anchor, int xoff, int yoff) {
		mPopupWindow.showAsDropDown(anchor, xoff, yoff);
	}

	public void showAtLocation(View parent, int gravity, int x, int y) {
		mPopupWindow.showAtLocation(parent, gravity, x, y);
	}

	public void dismiss() {
		mPopupWindow.dismiss();
	}
	
	/**
	 * 设置是否锁定选中数据，true为锁定，false为不锁定(默认不锁定)
	 * @param islock 是否锁定选中数据
	 */
	public void setLockPopupWindow(boolean islock) {
		isLockSelect = islock;
	}

	public PopupWindow getmPopupWindow() {
		return mPopupWindow;
	}

	public DayTimeView getmTimeView() {
		return mTimeView;
	}

	@Override
	public void onTimeSet(DayTimeView time, int hour, int minute) {
		// With the lock on, the popup stays open after a confirm so the caller decides when to
		// dismiss it; the listener is called either way.
		if(!isLockSelect) {
			dismiss();
		}
		if(listener != null) {
			listener.onTimeSet(time, hour, minute);
		}
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.time_cancel_btn) {
			mPopupWindow.dismiss();
		}
	}

}
