/*
 * Shows a fixed pairing result, the record whose mima is 10, with its analysis text in textView1
 * and its description in textView2. The lookup runs before the views are filled, so both texts
 * come from fields set during that search.
 */
package omc.mmc.xingmingcesuan;

import android.os.Bundle;
import android.widget.TextView;

import java.util.ArrayList;

import omc.mmc.xingmingcesuan.data.PeiDuiJieGuoData;
import omc.mmc.xingmingcesuan.model.PeiDuiJieGuoMaModel;

import oms.mmc.app.BaseMMCActivity;
import oms.mmc.fortunetelling.measuringtools.xingmingcesuan.R;

public class PeiDuiJieGuoActivity extends BaseMMCActivity {
	private TextView textView1;
	private String fenxi;
	private String xingrong;
	private TextView textView2;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activiyty_cesuan_pyxiashu);
		goPengYouXiaShu(10);
		textView1 = (TextView) findViewById(R.id.textView1);
		textView2 = (TextView) findViewById(R.id.textView2);
		textView1.setText(fenxi);
		textView2.setText(xingrong);
	}

	/**
	 * Scans every record, so if several have the same mima the last one wins. If none matches, or
	 * loading throws, fenxi and xingrong stay null and the exception is only printed.
	 */
	private void goPengYouXiaShu(int mima) {
		try {
			ArrayList<PeiDuiJieGuoMaModel> resultData = PeiDuiJieGuoData
					.getOneResult(this);
			for (PeiDuiJieGuoMaModel re : resultData) {
				if (re.getMima() == mima) {
					 fenxi = re.getFenxi().trim();
					 xingrong =re.getXingrong().trim();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
