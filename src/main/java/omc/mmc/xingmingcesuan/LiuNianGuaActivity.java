/*
 * Shows a yearly reading for a name total. The total, a location and a year come from the intent,
 * and CountryData maps the location to a year offset. ConmandUtil turns these values and the
 * current year into two numbers, and the LiuNianGuaData row matching both numbers supplies six
 * texts for the TextViews.
 */
package omc.mmc.xingmingcesuan;

import android.os.Bundle;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Calendar;

import omc.mmc.xingmingcesuan.data.CountryData;
import omc.mmc.xingmingcesuan.data.LiuNianGuaData;
import omc.mmc.xingmingcesuan.model.CountryModel;
import omc.mmc.xingmingcesuan.model.LiuNianGuaModel;
import omc.mmc.xingmingcesuan.util.ConmandUtil;

import oms.mmc.app.BaseMMCActivity;
import oms.mmc.fortunetelling.measuringtools.xingmingcesuan.R;

public class LiuNianGuaActivity extends BaseMMCActivity {
	/**
	 * Filled by goLiuNianGua; they stay null if no row matches.
	 */
	private String fenxi;
	private String kua;
	private String shouming;
	private String chuli;
	private String yun;
	private String des;
	private TextView textView1;
	private TextView textView2;
	private TextView textView3;
	private TextView textView4;
	private TextView textView5;
	private TextView textView6;
	private TextView textView7;

	private String difang;
	private int xmcs_year;
	private int oldYear;
	private int zong;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activiyty_cesuan_liuniangua);
		zong = getIntent().getIntExtra("zong", 0);
		difang = getIntent().getStringExtra("xmcs_et_location");
		xmcs_year = getIntent().getIntExtra("xmcs_year", 0);
		oldYear = getCountryYear(difang);
		// Uses the device's current calendar year, so the same inputs can give a different qinum
		// in another year.
		int qinum = ConmandUtil.getLiuNianQiNum(zong, Calendar.getInstance().get(Calendar.YEAR), oldYear);
		int yunnum = ConmandUtil.getLiuNianYuNum(zong, xmcs_year);
		// Only fills the string fields, which is why it can run before the views are looked up.
		goLiuNianGua(yunnum, qinum);

		textView1 = (TextView) findViewById(R.id.textView1);
		textView2 = (TextView) findViewById(R.id.textView2);
		textView3 = (TextView) findViewById(R.id.textView3);
		textView4 = (TextView) findViewById(R.id.textView4);
		textView5 = (TextView) findViewById(R.id.textView5);
		textView6 = (TextView) findViewById(R.id.textView6);
		textView7 = (TextView) findViewById(R.id.textView7);
		textView1.setText(yun);
		textView2.setText(chuli);
		textView3.setText(des);
		textView4.setText(kua);
		textView5.setText(shouming);
		textView6.setText(fenxi);
		// Both numbers are joined with no separator, so 3 and 12 show as 312.
		textView7.setText(yunnum + "" + qinum);
	}

	private void goLiuNianGua(int yunnum, int qinum) {
		try {
			ArrayList<LiuNianGuaModel> resultData;
			resultData = LiuNianGuaData.getOneResult(this);
			// Every row is scanned and the last row matching both numbers wins; an exception is
			// printed and leaves any earlier values in place.
			for (LiuNianGuaModel re : resultData) {
				if (re.getYuNum() == yunnum && re.getQinumNum() == qinum) {
					fenxi = re.getFenxi().trim();
					kua = re.getKua().trim();
					des = re.getDes().trim();
					shouming = re.getShuoming().trim();
					yun = re.getYun().trim();
					chuli = re.getChuli().trim();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 找出国家对应的差的纪元年
	 * 
	 * @param country
	 */
	private int getCountryYear(String country) {
		int cYear = 0;
		try {
			ArrayList<CountryModel> resultData;
			resultData = CountryData.getOneResult(this);

			// Matches when the location text contains a country name, and the last such row wins;
			// a null location throws inside the try, so the result is 0, as when nothing matches.
			for (CountryModel re : resultData) {
				if (country.contains(re.getCountry())) {
					cYear = re.getYear();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return cYear;
	}

}
