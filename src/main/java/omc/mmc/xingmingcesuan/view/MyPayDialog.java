/*
 * payNum and payCount are static, so the pay manager reads the latest pick from any dialog
 * instance. onCreate resets them to the first pack. The radio listener updates both together by
 * looking up the checked button's index in PACK_IDS. The pay listener has to be set before the
 * dialog is first shown, because onCreate attaches it then.
 */
package omc.mmc.xingmingcesuan.view;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.RadioGroup;

import oms.mmc.fortunetelling.measuringtools.xingmingcesuan.R;

/**
 * The pack dialog of name pairing: packs of 1, 3, 6 or 10 uses. The pick is kept in payNum (0 to
 * 3) and payCount (the uses); the pay button runs the listener the pay manager sets.
 */
public class MyPayDialog extends Dialog {
	private static final int[] PACK_IDS = { R.id.RadioButton1, R.id.RadioButton2, R.id.RadioButton3,
			R.id.RadioButton4 };
	/**
	 * Parallel to PACK_IDS: the button at index i sells PACK_COUNTS[i] uses.
	 */
	private static final int[] PACK_COUNTS = { 1, 3, 6, 10 };

	public static int payNum = 0;
	public static int payCount = 1;

	private View.OnClickListener mPayOnClick;

	public MyPayDialog(Activity activity, int theme) {
		super(activity, theme);
	}

	/**
	 * Only takes effect if called before onCreate; a later call is not attached to the button.
	 */
	public void setPayOnClick(View.OnClickListener listener) {
		mPayOnClick = listener;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pdzhifu_dialog);
		// Reset so that a new dialog starts at the first pack, even if an earlier one was left on
		// another choice.
		payNum = 0;
		payCount = PACK_COUNTS[0];
		RadioGroup group = (RadioGroup) findViewById(R.id.RadioGroup);
		group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				for (int i = 0; i < PACK_IDS.length; i++) {
					// For example, checking RadioButton3 gives payNum 2 and payCount 6. An id not
					// in PACK_IDS leaves both unchanged.
					if (PACK_IDS[i] == checkedId) {
						payNum = i;
						payCount = PACK_COUNTS[i];
					}
				}
			}
		});
		findViewById(R.id.xmcs_pay).setOnClickListener(mPayOnClick);
		findViewById(R.id.btn_colse).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
	}
}
