/*
 * Computes and explains a number from three Intent values. getGuanLiWuXing first picks the wunum1
 * and wunum values from GuanLiMiMaWuXingData, keyed by the tranWuHeng results of the ren and di
 * last digits. ConmandUtil.getGuanLiMiMA then combines these with the raw ren, di and first-name
 * strokes into num. goGuanLiMiMa looks up that num's analysis in GuanLiMiMaData.
 */
package omc.mmc.xingmingcesuan;

import android.os.Bundle;
import android.widget.TextView;

import java.util.ArrayList;

import omc.mmc.xingmingcesuan.data.GuanLiMiMaData;
import omc.mmc.xingmingcesuan.data.GuanLiMiMaWuXingData;
import omc.mmc.xingmingcesuan.model.GuanLiMiMaModel;
import omc.mmc.xingmingcesuan.model.GuanLiMiMaWuXingModel;
import omc.mmc.xingmingcesuan.util.ConmandUtil;

import oms.mmc.app.BaseMMCActivity;
import oms.mmc.fortunetelling.measuringtools.xingmingcesuan.R;

public class GuanLiMiMaActivity extends BaseMMCActivity {

	private TextView textView1;
	private TextView textView2;

	private String fenxi;

	private String wunum;
	private String wunum1;

	private int num;
	private int ren;
	private int di;
	/**
	 * Read from the "xmcs_firstName" int extra, and 0 when that extra is absent.
	 */
	private int xmcs_st_bihua;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		setContentView(R.layout.activiyty_cesuan_guanlimima);

		ren = getIntent().getIntExtra("ren", 0);
		di = getIntent().getIntExtra("di", 0);
		xmcs_st_bihua = getIntent().getIntExtra("xmcs_firstName", 0);

		int ren1 = ConmandUtil.tranWuHeng(ren % 10);
		int di1 = ConmandUtil.tranWuHeng(di % 10);

		// Must run before getGuanLiMiMA, because it fills wunum1 and wunum. Both stay null if no
		// row matches.
		getGuanLiWuXing(String.valueOf(ren1) + String.valueOf(di1), ren1, di1);
		num = ConmandUtil.getGuanLiMiMA(xmcs_st_bihua, ren, di, wunum1, wunum);
		goGuanLiMiMa(num);

		textView1 = (TextView) this.findViewById(R.id.textView1);
		textView2 = (TextView) this.findViewById(R.id.textView2);

		textView1.setText(fenxi);
		// The computed number is shown as decimal text beside its analysis.
		textView2.setText(String.valueOf(num));

	}

	/**
	 * @param mima
	 *            获取管理密码数据
	 */
	private void goGuanLiMiMa(int mima) {
		try {
			ArrayList<GuanLiMiMaModel> geRenData = GuanLiMiMaData
					.getOneResult(this);
			// Matches by integer equality; the last matching row sets fenxi, and with no match it
			// stays null.
			for (GuanLiMiMaModel re : geRenData) {
				if (re.getMima() == mima) {
					fenxi = re.getFenxi().trim();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * @param wuxing
	 * @param ren
	 * @param di
	 *            获取五行数据
	 */
	private void getGuanLiWuXing(String wuxing, int ren, int di) {
		try {
			ArrayList<GuanLiMiMaWuXingModel> geRenData = GuanLiMiMaWuXingData
					.getOneResult(this);
			// Rows matching the key split by their wuxing text: one containing "1" sets wunum1,
			// and any other sets wunum. A later row of the same kind overwrites the earlier one.
			for (GuanLiMiMaWuXingModel re : geRenData) {
				if (re.getWuhang12().equals(wuxing)) {
					if (re.getWuxing().contains("1")) {
						wunum1 = re.getWunum();
					} else {
						if (!re.getWuxing().contains("1")) {
							wunum = re.getWunum();
						}
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
