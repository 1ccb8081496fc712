/*
 * Shows the personality result for a name. It takes the last digits of the "tian" and "ren" Intent
 * numbers, maps each through ConmandUtil.tranWuHeng, and joins the two results into a key such as
 * "24". The matching row of GeRenTeXingData gives the two texts shown.
 */
package omc.mmc.xingmingcesuan;

import android.os.Bundle;
import android.widget.TextView;

import java.util.ArrayList;

import omc.mmc.xingmingcesuan.data.GeRenTeXingData;
import omc.mmc.xingmingcesuan.model.GeRenTeZhiModel;
import omc.mmc.xingmingcesuan.util.ConmandUtil;

import oms.mmc.app.BaseMMCActivity;
import oms.mmc.fortunetelling.measuringtools.xingmingcesuan.R;

public class GeRenTeZhiActivity extends BaseMMCActivity {

	private TextView textView1;
	private TextView textView2;

	private String ming;
	private String gexing;

	private int tian;
	private int ren;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_cesuan_gerentezhi);

		tian = getIntent().getIntExtra("tian", 0);
		ren = getIntent().getIntExtra("ren", 0);
		goGeRenTeXingData(ConmandUtil.tranWuHeng(tian % 10),
				ConmandUtil.tranWuHeng(ren % 10));

		textView1 = (TextView) this.findViewById(R.id.textView1);
		textView2 = (TextView) this.findViewById(R.id.textView2);

		textView1.setText(ming);
		textView2.setText(gexing);

	}

	/**
	 * @param wuhang1
	 *            天格五行
	 * @param wuhang2
	 *            人格五行
	 */
	private void goGeRenTeXingData(int wuhang1, int wuhang2) {
		// The key is the two results as text, in tian-then-ren order, so swapping the arguments
		// changes the key.
		String wuhang = String.valueOf(wuhang1) + String.valueOf(wuhang2);
		try {
			ArrayList<GeRenTeZhiModel> geRenData = GeRenTeXingData
					.getOneResult(this);
			// The last matching row wins. With no match, or if loading fails, ming and gexing stay
			// null.
			for (GeRenTeZhiModel re : geRenData) {
				if (re.getWuhang12().equals(wuhang)) {
					ming = re.getMing().trim();
					gexing = re.getGexing().trim();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
