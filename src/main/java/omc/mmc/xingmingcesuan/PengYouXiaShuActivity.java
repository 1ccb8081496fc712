/*
 * Shows the analysis and main-trait texts for a stroke count passed in the "di" extra, together
 * with the number itself. The lookup fills fenxi and zhuxing before the three views are set.
 */
package omc.mmc.xingmingcesuan;

import android.os.Bundle;
import android.widget.TextView;

import java.util.ArrayList;

import omc.mmc.xingmingcesuan.data.PengYouXiaShuData;
import omc.mmc.xingmingcesuan.model.PengYouXiaShuModel;

import oms.mmc.app.BaseMMCActivity;
import oms.mmc.fortunetelling.measuringtools.xingmingcesuan.R;

public class PengYouXiaShuActivity extends BaseMMCActivity {
	private int xm_bihua;
	private String fenxi;
	private String zhuxing;
	private TextView textView1;
	private TextView textView2;
	private int di;
	private TextView textView3;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activiyty_cesuan_pyxiashu);
		// A missing extra gives 0, so the lookup then searches for records whose stroke count is
		// 0.
		di = getIntent().getIntExtra("di", 0);
		goPengYouXiaShu(di);
		textView1 = (TextView) findViewById(R.id.textView1);
		textView2 = (TextView) findViewById(R.id.textView2);
		textView3 = (TextView) findViewById(R.id.textView3);
		textView1.setText(fenxi);
		textView2.setText(zhuxing);
		// Appending an empty string turns the int into text, for example 12 becomes "12". This
		// avoids setText(int), which would treat the number as a resource id.
		textView3.setText(di + "");
	}

	/**
	 * The last matching record wins. With no match, or if an exception is caught, both texts stay
	 * null and only the stack trace is printed.
	 */
	private void goPengYouXiaShu(int bihua) {
		try {
			ArrayList<PengYouXiaShuModel> resultData = PengYouXiaShuData
					.getOneResult(this);
			for (PengYouXiaShuModel re : resultData) {
				if (re.getBihua() == bihua) {
					fenxi = re.getFenxi().trim();
					zhuxing = re.getZhuxing().trim();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
