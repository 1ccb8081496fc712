/*
 * Shows the marriage result text for a name. It reads the "ren" and "di" numbers from the Intent,
 * maps the last digit of each through ConmandUtil.tranWuHeng, and joins the two results into a
 * lookup key. The row of GeRenHunYinData with that key supplies the three texts shown.
 */
package omc.mmc.xingmingcesuan;

import android.os.Bundle;
import android.widget.TextView;

import java.util.ArrayList;

import omc.mmc.xingmingcesuan.data.GeRenHunYinData;
import omc.mmc.xingmingcesuan.model.GeRenHunYinModel;
import omc.mmc.xingmingcesuan.util.ConmandUtil;

import oms.mmc.app.BaseMMCActivity;
import oms.mmc.fortunetelling.measuringtools.xingmingcesuan.R;

public class GeRenHunYinActivity extends BaseMMCActivity {

	private TextView textView1;
	private TextView textView2;
	private TextView textView3;

	private String ming;
	private String gexing;
	private String wuhang12;

	private int ren;
	private int di;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		setContentView(R.layout.activiyty_cesuan_gerenhunyin);

		// Missing extras default to 0, so the key is then built from tranWuHeng(0) twice.
		ren = getIntent().getIntExtra("ren", 0);
		di = getIntent().getIntExtra("di", 0);
		// The last digits are mapped through tranWuHeng; for example, ren 23 gives 3.
		goGeRenHunYinData2(ConmandUtil.tranWuHeng(ren % 10),
				ConmandUtil.tranWuHeng(di % 10));

		textView1 = (TextView) this.findViewById(R.id.textView1);
		textView2 = (TextView) this.findViewById(R.id.textView2);
		textView3 = (TextView) this.findViewById(R.id.textView3);

		textView1.setText(ming);
		textView2.setText(wuhang12);
		textView3.setText(gexing);

	}

	private void goGeRenHunYinData2(int wuhang1, int wuhang2) {
		// Joins the two numbers as text: for example, 1 and 3 give the key "13".
		String wuhang = String.valueOf(wuhang1) + String.valueOf(wuhang2);

		try {
			ArrayList<GeRenHunYinModel> geRenData = GeRenHunYinData
					.getOneResult(this);
			// Every row is scanned, and a later row with the same key overwrites an earlier match.
			// If no row matches, or loading throws, the three fields stay null and the views get
			// null text.
			for (GeRenHunYinModel re : geRenData) {
				if (re.getWuhang12().equals(wuhang)) {
					ming = re.getMing().trim();
					gexing = re.getGexing().trim();
					wuhang12 = re.getWuhang12().trim();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
