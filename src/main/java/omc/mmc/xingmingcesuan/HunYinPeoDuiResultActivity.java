/*
 * Scores how well two names from the intent match for marriage. First it works out five grid
 * numbers (tian, ren, di, zong, wai) for each name from the stroke counts of its characters.
 * ConmandUtil turns the two sets into up to seven result codes, and each code that equals its
 * expected value pulls three texts from PeiDuiJieGuoData. getWuGe and getPeiDuiResult return
 * nothing and write shared fields instead, so onCreate must copy those fields right after each
 * call, before the next call overwrites them. The codes and the collected texts then go to four
 * TextViews.
 */
package omc.mmc.xingmingcesuan;

import android.database.Cursor;
import android.os.Bundle;
import android.widget.TextView;

import java.util.ArrayList;

import omc.mmc.xingmingcesuan.data.PeiDuiJieGuoData;
import omc.mmc.xingmingcesuan.data.ZiTiData;
import omc.mmc.xingmingcesuan.database.DictionaryGuide;
import omc.mmc.xingmingcesuan.model.PeiDuiJieGuoMaModel;
import omc.mmc.xingmingcesuan.model.ZiTiModel;
import omc.mmc.xingmingcesuan.util.ConmandUtil;
import omc.mmc.xingmingcesuan.util.Contants;

import oms.mmc.app.BaseMMCActivity;
import oms.mmc.fortunetelling.measuringtools.xingmingcesuan.R;
import oms.mmc.util.FontConversion;
import oms.mmc.util.L;

public class HunYinPeoDuiResultActivity extends BaseMMCActivity {
	private TextView textView1;
	private TextView textView2;
	private TextView textView3;
	private TextView textView4;
	private TextView textView5;
	/**
	 * Scratch outputs of getPeiDuiResult; each numbered set below keeps a copy for one result code
	 * and stays empty when that code does not match.
	 */
	private String miaoxu = "";
	private String xingrong = "";
	private String fenxi = "";
	private String miaoxu1 = "";
	private String xingrong1 = "";
	private String fenxi1 = "";
	private String miaoxu2 = "";
	private String xingrong2 = "";
	private String fenxi2 = "";
	private String miaoxu3 = "";
	private String xingrong3 = "";
	private String fenxi3 = "";
	private String miaoxu4 = "";
	private String xingrong4 = "";
	private String fenxi4 = "";
	private String miaoxu5 = "";
	private String xingrong5 = "";
	private String fenxi5 = "";
	private String miaoxu6 = "";
	private String xingrong6 = "";
	private String fenxi6 = "";

	private int xmcs_mingzi0;
	private int xmcs_mingzi1;
	private int xmcs_mingzi2;
	private int xmcs_mingzi3;
	private int xmcs_bihua_xing;
	private String xmcs_et_xm, xmcs_name1, xmcs_name2;
	private boolean isDanXing;
	/**
	 * Hold the grids last computed by getWuGe; once onCreate is done, the plain fields belong to
	 * the second name and the 0-suffixed fields to the first.
	 */
	private int tian, tian0;
	private int ren, ren0;
	private int di, di0;
	private int wai, wai0;
	private int zong, zong0;
	private int mima2, mima4;
	private int hunyin_mima;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_hunyin_peidui_result);

		int mima1;
		int mima3, mima3_2, mima5, mima6;

		xmcs_name1 = getIntent().getStringExtra("xmcs_name1");
		xmcs_name2 = getIntent().getStringExtra("xmcs_name2");

		textView1 = (TextView) findViewById(R.id.textView1);
		textView2 = (TextView) findViewById(R.id.textView2);
		textView3 = (TextView) findViewById(R.id.textView3);
		textView4 = (TextView) findViewById(R.id.textView4);
		textView5 = (TextView) findViewById(R.id.textView5);

		// The first name's grids are saved into the 0-suffixed fields before the second call
		// overwrites tian, ren, di, zong and wai.
		getWuGe(Contants.isDanXing1, xmcs_name1);
		tian0 = tian;
		ren0 = ren;
		di0 = di;
		zong0 = zong;
		wai0 = wai;
		L.d(tian + " " + ren + " " + di + " " + zong + " " + wai);

		getWuGe(Contants.isDanXing2, xmcs_name2);
		L.d(tian + " " + ren + " " + di + " " + zong + " " + wai);

		// 取结果码
		mima1 = ConmandUtil.getHunLianPeiDui1(ren0, di0, ren, di);
		mima2 = ConmandUtil.getHunLianPeiDui2(ren, di, zong, ren0, di0, zong0);
		// When one argument order yields 0, the same check is retried with the two names swapped,
		// so a match in either direction is kept; mima4 below is handled the same way.
		if (mima2 == 0) {
			mima2 = ConmandUtil.getHunLianPeiDui2(ren0, di0, zong0, ren, di,
					zong);
		}
		mima3 = ConmandUtil.getHunLianPeiDui3(tian, ren, di, tian0, ren0, di0);
		mima4 = ConmandUtil.getHunLianPeiDui4(tian0, ren0, di0, tian, ren, di);
		if (mima4 == 0) {
			mima4 = ConmandUtil
					.getHunLianPeiDui4(tian, ren, di, tian0, ren0, di0);
		}
		mima5 = ConmandUtil.getHunLianPeiDui5(ren, di, zong, ren0, di0, zong0);
		mima6 = ConmandUtil.getHunLianPeiDui6(ren, di, ren0, di0);
		mima3_2 = ConmandUtil
				.getHunLianPeiDui33(tian0, ren0, di0, tian, ren, di);
		// Each code is accepted only when it equals its own slot number, and the shared texts are
		// copied at once because the next lookup overwrites them.
		if (mima1 == 1) {
			hunyin_mima = mima1;
			getPeiDuiResult(mima1);
			fenxi1 = fenxi;
			xingrong1 = xingrong;
			miaoxu1 = miaoxu;
		}
		if (mima2 == 2) {
			hunyin_mima = mima2;
			getPeiDuiResult(mima2);
			fenxi2 = fenxi;
			xingrong2 = xingrong;
			miaoxu2 = miaoxu;
		}
		// Both codes are looked up in turn, so when mima3_2 has a matching row its texts replace
		// those of mima3 before they are copied.
		if (mima3 == 3 || mima3_2 == 3) {
			hunyin_mima = mima3;
			getPeiDuiResult(mima3);
			getPeiDuiResult(mima3_2);
			fenxi3 = fenxi;
			xingrong3 = xingrong;
			miaoxu3 = miaoxu;
		}
		if (mima4 == 4) {
			hunyin_mima = mima4;
			getPeiDuiResult(mima4);
			fenxi4 = fenxi;
			xingrong4 = xingrong;
			miaoxu4 = miaoxu;
		}
		if (mima6 == 6) {
			hunyin_mima = mima6;
			getPeiDuiResult(mima6);
			fenxi6 = fenxi;
			xingrong6 = xingrong;
			miaoxu6 = miaoxu;
		}
		// Whatever the earlier branches assigned, hunyin_mima ends as 5 when mima5 is 5 and as 10
		// otherwise.
		if (mima5 == 5) {
			hunyin_mima = mima5;
			getPeiDuiResult(mima5);
			fenxi5 = fenxi;
			xingrong5 = xingrong;
			miaoxu5 = miaoxu;
		} else {
			hunyin_mima = 10;
		}

		// Codes are joined without separators in the order 1, 2, 3_2, 3, 4, 5, 6; for example 1,
		// 0, 3, 0, 4, 5, 0 shows as 1030450.
		textView1.setText(mima1 + "" + mima2 + "" + mima3_2 + "" + mima3 + ""
				+ mima4 + "" + mima5 + "" + mima6);
		// Unmatched slots are empty strings and show as blank lines; slot 5 is printed before slot
		// 6 here even though 6 was checked first.
		textView2.setText(fenxi1 + "\n" + fenxi2 + "\n" + fenxi3 + "\n"
				+ fenxi4 + "\n" + fenxi5 + "\n" + fenxi6);
		textView3.setText(xingrong1 + "\n" + xingrong2 + "\n" + xingrong3
				+ "\n" + xingrong4 + "\n" + xingrong5 + "\n" + xingrong6);
		textView4.setText(miaoxu1 + "\n" + miaoxu2 + "\n" + miaoxu3 + "\n"
				+ miaoxu4 + "\n" + miaoxu5 + "\n" + miaoxu6);
	}

	/**
	 * Reloads the whole result table on every call and scans every row, and the last row whose
	 * mima equals the argument wins. With no match the three fields keep what the previous call
	 * left; any exception is printed and swallowed.
	 */
	private void getPeiDuiResult(int mima) {
		try {
			ArrayList<PeiDuiJieGuoMaModel> resultData;
			resultData = PeiDuiJieGuoData.getOneResult(this);
			for (PeiDuiJieGuoMaModel gz : resultData) {
				if (gz.getMima() == mima) {
					fenxi = gz.getFenxi().trim();
					xingrong = gz.getXingrong().trim();
					miaoxu = gz.getMiaoxu().trim();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 名字笔划
	 */
	private int xmBihua(String xmcs_xing) {
		// Matches the character against either the jianti or the fanti column with LIKE, reads
		// only the first row, and returns the stroke count of its fanti form.
		DictionaryGuide dictionaryGuide = new DictionaryGuide(this);
		Cursor cursor = dictionaryGuide.query("jianti like '" + xmcs_xing
				+ "' or fanti like '" + xmcs_xing + "' ", null);
		cursor.moveToFirst();
		DictionaryGuide.WordInfo wordInfo = dictionaryGuide.queryWordInfo(cursor);
		return wordInfo.getFanTi().biHua;
	}

	/**
	 * Fills tian, ren, di, zong and wai from the name's per-character strokes, converting each
	 * character with FontConversion.simpleToCompl first. A name whose length fits no branch leaves
	 * all five fields as they were.
	 */
	private void getWuGe(boolean isDanXing, String xmcs_et_xm) {
		if (isDanXing) {// 单姓，五格默认姓为1画
			// Two characters with strokes 8 and 5 give tian 9, ren 13, di 6, zong 13, wai 2.
			if (xmcs_et_xm.length() == 2) {
				xmcs_mingzi0 = getZiTiBiHua(FontConversion
						.simpleToCompl(xmcs_et_xm.substring(0, 1)));
				xmcs_mingzi1 = getZiTiBiHua(FontConversion
						.simpleToCompl(xmcs_et_xm.substring(1, 2)));
				tian = xmcs_mingzi0 + 1;
				ren = xmcs_mingzi0 + xmcs_mingzi1;
				di = xmcs_mingzi1 + 1;
				zong = xmcs_mingzi0 + xmcs_mingzi1;
				wai = 2;
			} else if (xmcs_et_xm.length() == 3) {
				xmcs_mingzi0 = getZiTiBiHua(FontConversion
						.simpleToCompl(xmcs_et_xm.substring(0, 1)));
				xmcs_mingzi1 = getZiTiBiHua(FontConversion
						.simpleToCompl(xmcs_et_xm.substring(1, 2)));
				xmcs_mingzi2 = getZiTiBiHua(FontConversion
						.simpleToCompl(xmcs_et_xm.substring(2, 3)));
				tian = xmcs_mingzi0 + 1;
				ren = xmcs_mingzi0 + xmcs_mingzi1;
				di = xmcs_mingzi1 + xmcs_mingzi2;
				zong = xmcs_mingzi0 + xmcs_mingzi1 + xmcs_mingzi2;
				wai = xmcs_mingzi2 + 1;
			}
		} else {
			// Compound surname: the first two characters form the surname and are read before the
			// length is tested, so the name needs at least two characters; only lengths 3 and 4
			// set the grids.
			xmcs_mingzi0 = getZiTiBiHua(FontConversion
					.simpleToCompl(xmcs_et_xm.substring(0, 1)));
			xmcs_mingzi1 = getZiTiBiHua(FontConversion
					.simpleToCompl(xmcs_et_xm.substring(1, 2)));
			if (xmcs_et_xm.length() == 3) {
				xmcs_mingzi2 = getZiTiBiHua(FontConversion
						.simpleToCompl(xmcs_et_xm.substring(2, 3)));
				tian = xmcs_mingzi0 + xmcs_mingzi1;
				ren = xmcs_mingzi1 + xmcs_mingzi2;
				di = xmcs_mingzi2 + 1;
				zong = xmcs_mingzi0 + xmcs_mingzi1 + xmcs_mingzi2;
				wai = xmcs_mingzi2;
			} else if (xmcs_et_xm.length() == 4) {
				xmcs_mingzi2 = getZiTiBiHua(FontConversion
						.simpleToCompl(xmcs_et_xm.substring(2, 3)));
				xmcs_mingzi3 = getZiTiBiHua(FontConversion
						.simpleToCompl(xmcs_et_xm.substring(3, 4)));
				// Four characters with strokes 3, 4, 5, 6 give tian 7, ren 9, di 11, zong 18, wai
				// 9.
				tian = xmcs_mingzi0 + xmcs_mingzi1;
				ren = xmcs_mingzi1 + xmcs_mingzi2;
				di = xmcs_mingzi2 + xmcs_mingzi3;
				zong = xmcs_mingzi0 + xmcs_mingzi1 + xmcs_mingzi2
						+ xmcs_mingzi3;
				wai = xmcs_mingzi0 + xmcs_mingzi3;
			}
		}
	}

	/**
	 * 取出该字对应的笔划
	 */
	private int getZiTiBiHua(String str) {
		// Scans every ZiTiData row and returns the stroke count of the last row whose ziti text
		// contains the character; the result is 0 when no row matches or loading fails.
		int bihua = 0;
		try {
			ArrayList<ZiTiModel> resultData;
			resultData = ZiTiData.getOneResult(this);
			for (ZiTiModel re : resultData) {
				if (re.getZiti().contains(str)) {
					bihua = re.getBihua();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return bihua;
	}
}
