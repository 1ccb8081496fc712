package oms.mmc.widget;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import oms.mmc.R;

/**
 * Dialog to buy several items at once (layouts {@code oms_mmc_multi_pay_layout} and
 * {@code oms_mmc_multi_pay_layout_item}). Each row shows an item's title, price and a checkbox;
 * rows already bought show the unlock image and cannot be changed, the others the lock image. The
 * confirm button shows the total of the checked rows not yet bought, or the all-items price when
 * every row is checked and none is bought; confirming closes the dialog and hands those rows on.
 */
public class MultiPayDialog extends Dialog implements View.OnClickListener {

	/** One item row. {@code temp} is the caller's own value for the row. */
	public static class MultiPayData {
		private String title;
		private float money;
		private boolean isBuy;
		private boolean isCheck = true;
		private Object temp;

		public MultiPayData(String title, float money, boolean isBuy, Object temp) {
			this.title = title;
			this.money = money;
			this.isBuy = isBuy;
			this.temp = temp;
		}

		public String getTitle() {
			return title;
		}

		public void setTitle(String title) {
			this.title = title;
		}

		public float getMoney() {
			return money;
		}

		public boolean isBuy() {
			return isBuy;
		}

		public void setBuy(boolean isBuy) {
			this.isBuy = isBuy;
		}

		public boolean isCheck() {
			return isCheck;
		}

		public void setCheck(boolean isCheck) {
			this.isCheck = isCheck;
		}

		public Object getTemp() {
			return temp;
		}
	}

	/** Gets the checked rows not yet bought when confirm is pressed. */
	public interface OnPayConfirmListener {
		void onConfirm(List<MultiPayData> list);
	}

	private final TextView mTitleText;
	private final TextView mMessageText;
	private final LinearLayout mListLayout;
	private final Button mConfirmButton;

	private List<MultiPayData> mDatas = new ArrayList<MultiPayData>();
	private float mPayAllMoney;
	private String mConfirmFormat;
	private String mItemFormat;
	private Drawable mLockDrawable;
	private Drawable mUnlockDrawable;
	private OnPayConfirmListener mListener;

	public MultiPayDialog(Activity activity) {
		super(activity);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.oms_mmc_multi_pay_layout);
		getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		mTitleText = (TextView) findViewById(R.id.mmwidget_dialog_title_text);
		mMessageText = (TextView) findViewById(R.id.mmwidget_message_text);
		mListLayout = (LinearLayout) findViewById(R.id.mmwidget_multi_pay_list);
		mConfirmButton = (Button) findViewById(R.id.mmwidget_multi_pay_button);
		mConfirmButton.setOnClickListener(this);
	}

	public void setTitle(String title) {
		mTitleText.setText(title);
		mTitleText.setVisibility(title == null ? View.GONE : View.VISIBLE);
	}

	@Override
	public void setTitle(CharSequence title) {
		setTitle(title == null ? null : title.toString());
	}

	public void setMessage(String message) {
		mMessageText.setText(message);
		mMessageText.setVisibility(message == null ? View.GONE : View.VISIBLE);
	}

	/**
	 * @param lock   shown on rows not yet bought
	 * @param unlock shown on rows already bought
	 */
	public void setLockImageDrawable(Drawable lock, Drawable unlock) {
		mLockDrawable = lock;
		mUnlockDrawable = unlock;
		refresh();
	}

	public void setDatas(List<MultiPayData> datas) {
		mDatas = datas == null ? new ArrayList<MultiPayData>() : datas;
		refresh();
	}

	/** Price of all items bought together. */
	public void setPayAllMoney(float money) {
		mPayAllMoney = money;
		refresh();
	}

	/** Format of the confirm button's text; its one argument is the total. */
	public void setConfirmButtonFormatString(String format) {
		mConfirmFormat = format;
		refresh();
	}

	/** Format of a row's price text; its one argument is the row's price. */
	public void setPayItemFormatString(String format) {
		mItemFormat = format;
		refresh();
	}

	public void setOnPayConfirmListener(OnPayConfirmListener listener) {
		mListener = listener;
	}

	/** The checked rows that are not bought yet. */
	private List<MultiPayData> getCheckedDatas() {
		List<MultiPayData> list = new ArrayList<MultiPayData>();
		for (MultiPayData data : mDatas) {
			if (data.isCheck() && !data.isBuy()) {
				list.add(data);
			}
		}
		return list;
	}

	/**
	 * @return the all-items price when every row is checked and none bought, else the sum of the
	 *         checked rows not yet bought
	 */
	public float getCheckTotalMoney() {
		List<MultiPayData> checked = getCheckedDatas();
		if (!checked.isEmpty() && checked.size() == mDatas.size() && mPayAllMoney > 0) {
			return mPayAllMoney;
		}
		float total = 0;
		for (MultiPayData data : checked) {
			total += data.getMoney();
		}
		return total;
	}

	private static String format(String format, float money) {
		String plain = money == (long) money ? String.valueOf((long) money) : String.valueOf(money);
		if (format == null) {
			return plain;
		}
		if (format.matches("(?s).*%(\\d+\\$)?s.*")) {
			return String.format(format, plain);
		}
		return String.format(format, money);
	}

	private void refresh() {
		mListLayout.removeAllViews();
		LayoutInflater inflater = LayoutInflater.from(getContext());
		for (final MultiPayData data : mDatas) {
			View row = inflater.inflate(R.layout.oms_mmc_multi_pay_layout_item, mListLayout, false);
			ImageView flag = (ImageView) row.findViewById(R.id.mmwidget_multi_pay_flag_img);
			TextView title = (TextView) row.findViewById(R.id.mmwidget_multi_pay_title_text);
			TextView money = (TextView) row.findViewById(R.id.mmwidget_multi_pay_money_text);
			final CheckBox check = (CheckBox) row.findViewById(R.id.mmwidget_multi_pay_checkbox);
			flag.setImageDrawable(data.isBuy() ? mUnlockDrawable : mLockDrawable);
			title.setText(data.getTitle());
			money.setText(format(mItemFormat, data.getMoney()));
			check.setChecked(data.isBuy() || data.isCheck());
			check.setEnabled(!data.isBuy());
			row.setEnabled(!data.isBuy());
			if (!data.isBuy()) {
				View.OnClickListener toggle = new View.OnClickListener() {
					public void onClick(View v) {
						if (v != check) {
							check.setChecked(!check.isChecked());
						}
						data.setCheck(check.isChecked());
						updateConfirm();
					}
				};
				row.setOnClickListener(toggle);
				check.setOnClickListener(toggle);
			}
			mListLayout.addView(row);
		}
		updateConfirm();
	}

	private void updateConfirm() {
		mConfirmButton.setText(format(mConfirmFormat, getCheckTotalMoney()));
		mConfirmButton.setEnabled(!getCheckedDatas().isEmpty());
	}

	@Override
	public void onClick(View v) {
		List<MultiPayData> list = getCheckedDatas();
		if (list.isEmpty()) {
			return;
		}
		dismiss();
		if (mListener != null) {
			mListener.onConfirm(list);
		}
	}
}
