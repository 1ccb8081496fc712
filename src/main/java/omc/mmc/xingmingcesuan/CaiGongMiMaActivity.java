/*
 * Derives a number from 0 to 4 from the ren and di intent extras, looks up the matching analysis
 * and personality texts and shows them together with the number.
 */
package omc.mmc.xingmingcesuan;

import android.os.Bundle;
import android.widget.TextView;

import java.util.ArrayList;

import omc.mmc.xingmingcesuan.data.CaiGongMiMaData;
import omc.mmc.xingmingcesuan.model.CaiGongMiMaModel;

import oms.mmc.app.BaseMMCActivity;
import oms.mmc.fortunetelling.measuringtools.xingmingcesuan.R;

/**
 * 财官密码
 */
public class CaiGongMiMaActivity extends BaseMMCActivity {
	private int ren;
	private int di;
	private String gexing;// 个性
	private String fenxi;// 分析

	private TextView textView1;
	private TextView textView2;
	private TextView textView3;
	
	private int xm_mima;

	private int mima;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activiyty_cesuan_caigongmima);
		ren = getIntent().getIntExtra("ren", 0);
		di = getIntent().getIntExtra("di", 0);
		
		textView1 = (TextView) findViewById(R.id.textView1);
		textView2 = (TextView) findViewById(R.id.textView2);
		textView3 = (TextView) findViewById(R.id.textView3);
		
		// The difference of the two remainders mod 9 is folded so values above 4 become 9 minus
		// them; e.g. ren 17, di 3 gives |8−3| = 5, then 9−5 = 4.
		int N=Math.abs(ren%9-di%9);
		if (N > 4) {
			N=9-N;
		}
		mima=N;
		
		goCaiGong(mima);

		textView1.setText(fenxi);
		textView2.setText(gexing);
		textView3.setText(mima+" ");
	}

	private void goCaiGong(int mima) {
		try {
			ArrayList<CaiGongMiMaModel> resultData = CaiGongMiMaData.getOneResult(this);
			// When no record matches, fenxi and gexing stay null; if several match, the last one
			// wins.
			for (CaiGongMiMaModel re : resultData) {
				if (re.getMima() == mima) {
					fenxi = re.getFenxi().trim();
					gexing = re.getGexing().trim();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
