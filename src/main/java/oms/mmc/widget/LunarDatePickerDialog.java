package oms.mmc.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import oms.mmc.R;

/**
 * Dialog around a {@link LunarDatePicker} (layout {@code oms_mmc_lunar_date_picker_dialog}); its
 * confirm button closes it and reports the picked date.
 */
public class LunarDatePickerDialog extends Dialog implements View.OnClickListener {

	/** Reports a picked date. */
	public interface OnDateSetListener {
		/**
		 * @param type        0 solar, 1 lunar
		 * @param monthOfYear 0-based month as {@link java.util.Calendar#MONTH} (lunar: lunar month number - 1)
		 * @param dateString  the date as text, e.g. 1990年7月15日 or 农历1990年闰五月十五
		 */
		void onDateSet(LunarDatePicker view, int type, int year, int monthOfYear, int dayOfMonth, String dateString);
	}

	private final LunarDatePicker mPicker;
	private final OnDateSetListener mListener;

	/**
	 * @param type        0 solar, 1 lunar
	 * @param monthOfYear 0-based month
	 */
	public LunarDatePickerDialog(Context context, OnDateSetListener listener, int type, int year, int monthOfYear,
			int dayOfMonth) {
		super(context);
		mListener = listener;
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.oms_mmc_lunar_date_picker_dialog);
		getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		mPicker = (LunarDatePicker) findViewById(R.id.lundar_date_picker);
		mPicker.updateDate(type, year, monthOfYear, dayOfMonth);
		findViewById(R.id.lunar_date_confirm_btn).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		dismiss();
		if (mListener != null) {
			mListener.onDateSet(mPicker, mPicker.getDateType(), mPicker.getYear(), mPicker.getMonth(),
					mPicker.getDayOfMonth(), mPicker.getDateString());
		}
	}
}
