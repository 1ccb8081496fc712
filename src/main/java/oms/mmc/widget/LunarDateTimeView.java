package oms.mmc.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import java.util.Calendar;

import oms.mmc.R;
import oms.mmc.widget.wheel.ArrayWheelAdapter;

/**
 * Date and hour picker (layout {@code oms_mmc_date_time_layout}): a solar/lunar switch, year,
 * month, day and hour wheels, and a confirm button that reports the pick.
 */
public class LunarDateTimeView extends LinearLayout implements View.OnClickListener {

	/** Reports a picked date and hour. */
	public interface OnDateSetListener {
		/**
		 * @param type        0 solar, 1 lunar
		 * @param monthOfYear 0-based month as {@link Calendar#MONTH} (lunar: lunar month number - 1)
		 * @param hour        0-23
		 * @param dateString  the date and hour as text
		 */
		void onDateSet(LunarDateTimeView view, int type, int year, int monthOfYear, int dayOfMonth, int hour,
				String dateString);
	}

	private LunarDateWheels mWheels;
	private WheelView mHourWheel;
	private OnDateSetListener mListener;

	public LunarDateTimeView(Context context) {
		super(context);
		init(context);
	}

	public LunarDateTimeView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		setOrientation(VERTICAL);
		inflate(context, R.layout.oms_mmc_date_time_layout, this);
		mWheels = new LunarDateWheels(this);
		mHourWheel = (WheelView) findViewById(R.id.lunar_date_time);
		String[] hours = new String[24];
		for (int i = 0; i < 24; i++) {
			hours[i] = i + "时";
		}
		ArrayWheelAdapter<String> adapter = new ArrayWheelAdapter<String>(context, hours);
		adapter.setItemResource(R.layout.oms_mmc_lunar_date_layout_item);
		adapter.setItemTextResource(R.id.date_text);
		mHourWheel.setViewAdapter(adapter);
		mHourWheel.setCyclic(true);
		mHourWheel.setCurrentItem(Calendar.getInstance().get(Calendar.HOUR_OF_DAY));
		findViewById(R.id.lunar_date_confirm_btn).setOnClickListener(this);
	}

	/**
	 * @param type        0 solar, 1 lunar
	 * @param monthOfYear 0-based month
	 * @param hour        0-23
	 */
	public void updateDate(int type, int year, int monthOfYear, int dayOfMonth, int hour) {
		mWheels.setDate(type, year, monthOfYear, dayOfMonth);
		mHourWheel.setCurrentItem(hour);
	}

	public void setOnDateSetListener(OnDateSetListener listener) {
		mListener = listener;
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

	public int getHour() {
		return mHourWheel.getCurrentItem();
	}

	public String getDateString() {
		return mWheels.getDateText() + " " + getHour() + "时";
	}

	@Override
	public void onClick(View v) {
		if (mListener != null) {
			mListener.onDateSet(this, getDateType(), getYear(), getMonth(), getDayOfMonth(), getHour(), getDateString());
		}
	}
}
