/*
 * A two-wheel hour and minute picker built from an inflated layout whose wheels show string arrays
 * from resources. The selected values are the wheels' current item indices: updateDate sets them
 * and getHours/getMinutes read them back. Only the confirm button is wired here, and pressing it
 * calls onDateChange, which passes both indices to the single OnTimeSetListener. The add/remove
 * listener methods register or unregister the same listener on both wheels.
 */
package omc.mmc.xingming.widget;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import oms.mmc.fortunetelling.measuringtools.xingmingcesuan.R;
import oms.mmc.widget.WheelView;
import oms.mmc.widget.wheel.ArrayWheelAdapter;

/**
 * 日历时间选择器
 */
public class DayTimeView extends LinearLayout implements WheelView.OnWheelScrollListener {
	
	private WheelView mHourView;

	private WheelView mMinuteView;

	private String[] mHours;

	private String[] mMinutes;

	private ArrayWheelAdapter<String> mHourAdapter;
	private ArrayWheelAdapter<String> mMinuteAdapter;
	private Button okBtn;
	private Button cancelBtn;

	/**
	 * Single receiver of confirm events; setOnTimeSetListener replaces any earlier one, and it
	 * must be set before the confirm button is pressed.
	 */
	OnTimeSetListener onListener;

	public DayTimeView(Context context) {
		super(context);
		init(context);
	}

	public DayTimeView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {

		inflate(context, R.layout.xingmingcesuan_time_layout_main, this);
		Resources res = context.getResources();
		mHourView = (WheelView) findViewById(R.id.time_hour);
		mMinuteView = (WheelView) findViewById(R.id.time_minute);
		okBtn = (Button) findViewById(R.id.time_confirm_btn);
		// The cancel button gets no handler here; DayTimePopupWindow finds it by the same id and
		// attaches its own.
		cancelBtn = (Button) findViewById(R.id.time_cancel_btn);
		okBtn.setOnClickListener(mClickListener);

		mHours = res.getStringArray(R.array.xmcs_day_hour);
		mMinutes = res.getStringArray(R.array.xmcs_day_minute);

		mHourAdapter = new ArrayWheelAdapter<String>(context, mHours);
		mMinuteAdapter = new ArrayWheelAdapter<String>(context, mMinutes);

		// Both adapters share one item layout and text view id, so the two wheels render alike.
		mHourAdapter.setItemResource(R.layout.xingmingcesuan_time_layout_item);
		mHourAdapter.setItemTextResource(R.id.date_text_time_item);
		mMinuteAdapter.setItemResource(R.layout.xingmingcesuan_time_layout_item);
		mMinuteAdapter.setItemTextResource(R.id.date_text_time_item);

		mHourView.setViewAdapter(mHourAdapter);
		// This view is added as a scroll listener, but its scroll callbacks are empty.
		mHourView.addScrollingListener(this);
		// Cyclic wheels wrap around, so scrolling past the last item returns to the first.
		mHourView.setCyclic(true);

		mMinuteView.setViewAdapter(mMinuteAdapter);
		mMinuteView.addScrollingListener(this);
		mMinuteView.setCyclic(true);

	}
	
	public void updateDate(int hour, int minute) {
		// Arguments are item indices, not text; e.g. updateDate(9, 30) selects the tenth hour item
		// and the thirty-first minute item.
		mHourView.setCurrentItem(hour);
		mMinuteView.setCurrentItem(minute);
	}

	public interface OnTimeSetListener {
		/**
		 * 时间选择
		 */
		public void onTimeSet(DayTimeView view, int hour, int minute);
	}

	public void setOnTimeSetListener(OnTimeSetListener listener) {
		onListener = listener;
	}

	View.OnClickListener mClickListener = new View.OnClickListener() {
		public void onClick(View v) {
			onDateChange();
		}
	};

	protected void onDateChange() {
		int hour = getHours();
		int minute = getMinutes();
		onListener.onTimeSet(this, hour, minute);
	}

	public void addScrollingListener(WheelView.OnWheelScrollListener listener) {
		mHourView.addScrollingListener(listener);
		mMinuteView.addScrollingListener(listener);
	}

	public void removeScrollingListener(WheelView.OnWheelScrollListener listener) {
		mHourView.removeScrollingListener(listener);
		mMinuteView.removeScrollingListener(listener);
	}

	public void addChangingListener(WheelView.OnWheelChangedListener listener) {
		mHourView.addChangingListener(listener);
		mMinuteView.addChangingListener(listener);
	}

	public void removeChangingListener(WheelView.OnWheelChangedListener listener) {
		mHourView.removeChangingListener(listener);
		mMinuteView.removeChangingListener(listener);
	}

	@Override
	public void onScrollingStarted(WheelView wheel) {
	}

	@Override
	public void onScrollingFinished(WheelView wheel) {
	}

	public WheelView getmHourView() {
		return mHourView;
	}

	public WheelView getmMinuteView() {
		return mMinuteView;
	}

	public int getHours() {
		return mHourView.getCurrentItem();
	}
	
	public int getMinutes() {
		return mMinuteView.getCurrentItem();
	}
}
