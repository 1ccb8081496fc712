/*
 * Looks up a job-suitability text by a pair of values derived from the heaven and person scores,
 * and shows its four parts. onCreate reduces each score to its last digit and maps it through
 * ConmandUtil.tranWuHeng. goShiHeGongZuoData2 then fills the fields, which are set on the text
 * views afterwards.
 */
package omc.mmc.xingmingcesuan;

import android.os.Bundle;
import android.widget.TextView;

import java.util.ArrayList;

import omc.mmc.xingmingcesuan.data.ShiHeGongZuoData;
import omc.mmc.xingmingcesuan.model.GongZuoModel;
import omc.mmc.xingmingcesuan.util.ConmandUtil;

import oms.mmc.app.BaseMMCActivity;
import oms.mmc.fortunetelling.measuringtools.xingmingcesuan.R;

public class ShiHeGongZuoActivity extends BaseMMCActivity {
	private int tian;
	private int ren;
	private String ming;
	private String fenxi;
	private String zhiye1;
	private String zhiye2;
	private TextView textView1;
	private TextView textView2;
	private TextView textView3;
	private TextView textView4;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activiyty_cesuan_shihegongzuo);
		tian = getIntent().getIntExtra("tian", 0);// 天格
		ren = getIntent().getIntExtra("ren", 0);// 人格
		// Only the last digit of each score matters, so tian 23 and ren 13 are both passed on as
		// 3.
		goShiHeGongZuoData2(ConmandUtil.tranWuHeng(tian%10), ConmandUtil.tranWuHeng(ren%10));
		textView1 = (TextView) findViewById(R.id.textView1);
		textView2 = (TextView) findViewById(R.id.textView2);
		textView3 = (TextView) findViewById(R.id.textView3);
		textView4 = (TextView) findViewById(R.id.textView4);
		textView1.setText(ming);
		textView2.setText(fenxi);
		textView3.setText(zhiye1);
		textView4.setText(zhiye2);
		

	}

	private void goShiHeGongZuoData2(int wuhang1, int wuhang2) {
		try {
			// The key is the two mapped values written side by side, so 1 and 3 give "13", and it
			// must equal getWuhang12 exactly. A later matching record overwrites an earlier one;
			// with no match the fields stay null.
			String wuhang = String.valueOf(wuhang1)+String.valueOf(wuhang2);
			ArrayList<GongZuoModel> tt = ShiHeGongZuoData.getOneResult(ShiHeGongZuoActivity.this);
			for (GongZuoModel gz : tt) {

				if (gz.getWuhang12().equals(wuhang)) {
					ming = gz.getMing().trim();
					fenxi = gz.getFenxi().trim();
					zhiye1 = gz.getZhiye1().trim();
					zhiye2 = gz.getZhiye2().trim();					
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

}
