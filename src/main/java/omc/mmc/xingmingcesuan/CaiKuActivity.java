/*
 * Shows one analysis text chosen by a two-digit key built from the ren and di intent extras.
 */
package omc.mmc.xingmingcesuan;

import android.os.Bundle;
import android.widget.TextView;

import java.util.ArrayList;

import omc.mmc.xingmingcesuan.data.CaiKuData;
import omc.mmc.xingmingcesuan.model.CaiKuModel;

import oms.mmc.app.BaseMMCActivity;
import oms.mmc.fortunetelling.measuringtools.xingmingcesuan.R;

/**
 * 财库
 */
public class CaiKuActivity extends BaseMMCActivity {
	private int ren;
	private int di;

	private String gexing;
	private TextView textView1;
	private TextView textView2;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activiyty_cesuan_caiqi);
		ren = getIntent().getIntExtra("ren", 0);
		di = getIntent().getIntExtra("di", 0);
		// The key is the two remainders mod 9 joined as text, e.g. ren 20 and di 7 give "27".
		goCaiKu(ren % 9 + "" + di % 9);
		textView1 = (TextView) findViewById(R.id.textView1);
		textView1.setText(gexing);
	}

	private void goCaiKu(String str) {
		try {
			ArrayList<CaiKuModel> resultData = CaiKuData.getOneResult(this);
			for (CaiKuModel gz : resultData) {
				// Substring match: the last record whose guanxi contains the key supplies the
				// text, and no match leaves gexing null.
				if (gz.getGuanxi().contains(str) ) {
					gexing = gz.getFenxi().trim();
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
