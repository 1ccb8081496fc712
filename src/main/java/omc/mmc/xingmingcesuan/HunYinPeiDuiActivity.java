/*
 * Entry form for the name-matching test. It reads the two typed names and, when the start button
 * is tapped, opens HunYinPeoDuiResultActivity with them as the "xmcs_name1" and "xmcs_name2"
 * extras. The names are sent as typed, with no check, so an empty field is sent as an empty
 * string.
 */
package omc.mmc.xingmingcesuan;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioGroup;

import oms.mmc.app.BaseMMCActivity;
import oms.mmc.fortunetelling.measuringtools.xingmingcesuan.R;

public class HunYinPeiDuiActivity extends BaseMMCActivity {

	// 你的名字
	private EditText editText1;
	// taTa的名字
	private EditText editText2;
	/**
	 * 单姓，复姓的单选按钮
	 */
	private RadioGroup radioGroup1;
	private RadioGroup radioGroup2;
	private Button xmcs_rbn_danxing1;
	private Button xmcs_rbn_funxing1;
	private Button xmcs_rbn_danxing2;
	private Button xmcs_rbn_funxing2;
	private Button button;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_hunyin_peidui);

		editText1 = (EditText) this.findViewById(R.id.xmpd_et_xm1);
		editText2 = (EditText) this.findViewById(R.id.xmpd_et_xm2);
		xmcs_rbn_danxing1 = (Button) this.findViewById(R.id.xmpd_danxing1);
		xmcs_rbn_danxing2 = (Button) this.findViewById(R.id.xmpd_danxing2);

		button = (Button) this.findViewById(R.id.xmpd_start);
		button.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(HunYinPeiDuiActivity.this,
						HunYinPeoDuiResultActivity.class);
				intent.putExtra("xmcs_name1", editText1.getText()
						.toString());
				intent.putExtra("xmcs_name2", editText2.getText()
						.toString());
				startActivity(intent);
			}
		});
	}

}
