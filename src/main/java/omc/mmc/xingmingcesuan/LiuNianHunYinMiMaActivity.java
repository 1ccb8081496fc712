/*
 * Shows marriage-year readings from the di and wai grid values, a location and a year passed in
 * the intent. ConmandUtil turns these, the current year and the location's year offset into a main
 * code, and its LiuNianHunYinMiMaData text goes to textView1. Only when that code is non-zero are
 * two more codes tried; the first non-zero one, or else a fixed code for year values 32 and 38,
 * selects one further text. goLiuNianHunYinMiMa reports through the shared fenxi field, so each
 * text is shown before the next lookup runs.
 */
package omc.mmc.xingmingcesuan;

import android.os.Bundle;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Calendar;

import omc.mmc.xingmingcesuan.data.CountryData;
import omc.mmc.xingmingcesuan.data.LiuNianHunYinMiMaData;
import omc.mmc.xingmingcesuan.model.CountryModel;
import omc.mmc.xingmingcesuan.model.LiuNianHunYinMiMaModel;
import omc.mmc.xingmingcesuan.util.ConmandUtil;

import oms.mmc.app.BaseMMCActivity;
import oms.mmc.fortunetelling.measuringtools.xingmingcesuan.R;

public class LiuNianHunYinMiMaActivity extends BaseMMCActivity {
	private int di;
	private int wai;
	private String difang;
	private int xmcs_year;
	private int oldYear;
	private TextView textView1;
	private TextView textView2;
	private TextView textView3;
	private TextView textView4;
	private TextView textView5;
	private TextView textView6;
	private TextView textView7;

	private String fenxi;
	private String gexing;
	/**
	 * Copy of xmcs_year passed to the two follow-up code calculations.
	 */
	private int xusui;
	/**
	 * Stay 0 when the main code is 0, and textView7 then shows those zeros.
	 */
	int num1;
	int num2;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activiyty_cesuan_liunianhunyinmima);

		textView1 = (TextView) findViewById(R.id.textView1);
		textView2 = (TextView) findViewById(R.id.textView2);
		textView3 = (TextView) findViewById(R.id.textView3);
		textView4 = (TextView) findViewById(R.id.textView4);
		textView5 = (TextView) findViewById(R.id.textView5);
		textView6 = (TextView) findViewById(R.id.textView6);
		textView7 = (TextView) findViewById(R.id.textView7);

		di = getIntent().getIntExtra("di", 0);
		wai = getIntent().getIntExtra("wai", 0);
		difang = getIntent().getStringExtra("xmcs_et_location");
		xmcs_year = getIntent().getIntExtra("xmcs_year", 0);
		xusui = xmcs_year;
		oldYear = getCountryYear(difang);

		int num = ConmandUtil.getLiuNianHunYinGong(di, wai, Calendar.getInstance().get(Calendar.YEAR),
				oldYear, xmcs_year);
		goLiuNianHunYinMiMa(num);
		textView1.setText(fenxi);

		if (num != 0) {
			num1 = ConmandUtil.getLiuNianHunYinGong1(di, xusui);
			num2 = ConmandUtil.getLiuNianHunYinGong2(wai, xusui);
			// Only one follow-up code is shown: num2 is used only when num1 is 0.
			if (num1 != 0) {
				goLiuNianHunYinMiMa(num1);
				textView3.setText(fenxi);
			} else if (num2 != 0) {
				goLiuNianHunYinMiMa(num2);
				textView4.setText(fenxi);
			} else {
				// When both follow-up codes are 0, year values 32 and 38 map to codes 11 and 12;
				// any other year shows nothing extra.
				if (xmcs_year == 32) {
					goLiuNianHunYinMiMa(11);
					textView5.setText(fenxi);
				} else if (xmcs_year == 38) {
					goLiuNianHunYinMiMa(12);
					textView6.setText(fenxi);
				}
			}
		}

		// Values are separated by spaces, so main code 5 with follow-ups 3 and 0 shows as 5 3 0
		// followed by a trailing space.
		textView7.setText(num + " " + num1 + " " + num2 + " ");
	}

	private void goLiuNianHunYinMiMa(int mima) {
		try {
			ArrayList<LiuNianHunYinMiMaModel> resultData;
			resultData = LiuNianHunYinMiMaData.getOneResult(this);
			for (LiuNianHunYinMiMaModel re : resultData) {
				// The last matching row wins; with no match fenxi keeps the previous lookup's
				// text, so a follow-up code without a row repeats the text already in textView1.
				if (re.getMima() == mima) {
					fenxi = re.getFenxi().trim();
					gexing = re.getGexing().trim();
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
			for (CountryModel re : resultData) {

				// A row matches when the location text contains its country name, and the last
				// such row wins; a null location throws inside the try and yields 0.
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
