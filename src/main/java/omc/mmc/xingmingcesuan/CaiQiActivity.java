/*
 * Looks up the personality text for the ren intent extra and shows it alongside the number itself.
 */
package omc.mmc.xingmingcesuan;

import android.os.Bundle;
import android.widget.TextView;

import java.util.ArrayList;

import omc.mmc.xingmingcesuan.data.CaiQiData;
import omc.mmc.xingmingcesuan.model.CaiQiModel;

import oms.mmc.app.BaseMMCActivity;
import oms.mmc.fortunetelling.measuringtools.xingmingcesuan.R;

/**
 * 天格才气
 */
public class CaiQiActivity extends BaseMMCActivity {
	private int ren;
	private String gexing;
	private TextView textView1;
	private TextView textView2;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activiyty_cesuan_caiqi);
		ren = getIntent().getIntExtra("ren", 0);
		// A missing extra defaults to 0, which is then looked up like any other count.
		goCaiqi(ren);

		textView1 = (TextView) findViewById(R.id.textView1);
		textView2 = (TextView) findViewById(R.id.textView2);

		textView1.setText(gexing);
		textView2.setText(ren+"");
	}

	private void goCaiqi(int bihua) {
		try {
			ArrayList<CaiQiModel> resultData = CaiQiData.getOneResult(this);
			for (CaiQiModel gz : resultData) {
				// Exact match on the count; the last matching record wins, no match leaves gexing
				// null, and any exception is only printed.
				if (gz.getBihua() == bihua) {
					gexing = gz.getGexing().trim();
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
