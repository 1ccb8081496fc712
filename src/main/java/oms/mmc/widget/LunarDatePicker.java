package oms.mmc.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import oms.mmc.R;

/**
 * Date picker with a solar/lunar switch and year, month and day wheels
 * (layout {@code oms_mmc_lunar_date_layout}). Type 0 is solar, 1 lunar; months are 0-based as in
 * {@link java.util.Calendar#MONTH} (for lunar dates: the lunar month number - 1).
 */
public class LunarDatePicker extends LinearLayout {

	private LunarDateWheels mWheels;

	public LunarDatePicker(Context context) {
		super(context);
		init(context);
	}

	public LunarDatePicker(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		setOrientation(VERTICAL);
		inflate(context, R.layout.oms_mmc_lunar_date_layout, this);
		mWheels = new LunarDateWheels(this);
	}

	public void updateDate(int type, int year, int monthOfYear, int dayOfMonth) {
		mWheels.setDate(type, year, monthOfYear, dayOfMonth);
	}

	public int getDateType() {
		return mWheels.getType();
	}

	public int getYear() {
		return mWheels.getYear();
	}

	public int getMonth() {
		return mWheels.getMonth();
	}

	public int getDayOfMonth() {
		return mWheels.getDay();
	}

	/** The picked date as text, e.g. 1990年7月15日 or 农历1990年五月十五. */
	public String getDateString() {
		return mWheels.getDateText();
	}
}
