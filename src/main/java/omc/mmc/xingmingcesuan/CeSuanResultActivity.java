/*
 * Shows the result of a name reading. onCreate reads the entered name, birth year, year and
 * location from the Intent, then calls getWuGe. getWuGe splits the name into characters, converts
 * each to its traditional form, and looks up a stroke count for each one. From those counts it
 * derives five grid numbers, and onCreate shows each number tinted by its last digit. The strokes
 * and grids are held in fields that onClick later sends to the detail screens. The top-right
 * button renders the result into a watermarked bitmap for sharing, and initDatas applies the saved
 * reminder preferences.
 */
package omc.mmc.xingmingcesuan;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

import omc.mmc.xingmingcesuan.compent.LibXingMingCeSuanPayManager;
import omc.mmc.xingmingcesuan.data.CountryData;
import omc.mmc.xingmingcesuan.data.ZiTiData;
import omc.mmc.xingmingcesuan.model.CountryModel;
import omc.mmc.xingmingcesuan.model.ZiTiModel;
import omc.mmc.xingmingcesuan.receiver.NotifyReceiver;
import omc.mmc.xingmingcesuan.util.Contants;
import omc.mmc.xingmingcesuan.util.SharedPreferencesUtils;

import oms.mmc.app.BaseMMCActivity;
import oms.mmc.fortunetelling.measuringtools.xingmingcesuan.R;
import oms.mmc.user.UsersProvider;
import oms.mmc.util.FontConversion;
import oms.mmc.util.MMCUtil;

public class CeSuanResultActivity extends BaseMMCActivity implements View.OnClickListener {
	private ScrollView xmFxLayout;
	private TextView xmDay;// 出生时间
	private Button btnChaKanLiuNian;// 流年运程按钮
	private boolean isDanXing;
	/**
	 * Guard for onWindowFocusChanged: it starts at 1 and becomes 2 on the first focus gain, so the
	 * animation plays only once.
	 */
	private int i = 1;
	private RelativeLayout xmFumugongLayout, xmJiegongLayout, xmLupugongLayout, xmQingyigongLayout, xmMinggongLayout;// 五格背景
	private ImageView image1, image2, image3, image4, image5;// 五行背景
	private TextView tvName1, tvName2, tvName3, tvName4, tvNameBiHua1, tvNameBiHua2, tvNameBiHua3, tvNameBiHua4, tvNameNum1, tvNameNum2, tvNameNum3, tvNameNum4, tvNameNum5, tvYiShengJiYuan, tvTianShengWoCai, tvHunYinLianAi, tvCaiYunTouZi, tvShiYeGuiRen, tvJuJiaFengShui, tvLocation;// 姓名，笔画，格局，地址
	/**
	 * The five grid numbers are filled only by getWuGe. They stay 0 when the name length matches
	 * none of its branches, and 0 then shows with the last-digit-0 images.
	 */
	private int tian, ren, di, wai, zong, yearDate;// 天格，人格，地格，外格，总格，时间
	/**
	 * Stroke counts of the name's characters, in name order (index 0 is the first character).
	 * xmFirstName is picked from them in onClick.
	 */
	private int xmMingZiBiHua0, xmMingZiBiHua1, xmMingZiBiHua2, xmMingZiBiHua3,  xmFirstName, xmcsYear;// 名字笔画(用于测算),生肖年
	private String mPersonId, mPersonName, mPersonLocation, mPersonDate;
	private SharedPreferences mSharedPreferences;
	/**
	 * Reminder time loaded in initDatas, defaulting to 8 and 30 when nothing is saved.
	 */
	private int mHour, mMinute,xmcs_bihua_xing;// 设置提醒时间
	private String name1, name2, name3, name4, xmcsName, xmcs_et_location,
			xmLocation;
	private AnimationDrawable animDance;
	private ImageView xmShiKongJi;
	public LibXingMingCeSuanPayManager mPayService;

	/**
	 * Preferences file read and written by initDatas.
	 */
	public static final String SHAREDPREFERENCES_NAME = "cesuan_pref";
	/**
	 * Reminder switch, loaded from the "on_off" key, which defaults to true.
	 */
	private boolean isYunchengTixing = false;// 设置提醒开关

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_cesuan_result2);
		requestAds(false);
		
		tvName1 = (TextView) findViewById(R.id.xmcs_name1);
		tvName2 = (TextView) findViewById(R.id.xmcs_name2);
		tvName3 = (TextView) findViewById(R.id.xmcs_name3);
		tvName4 = (TextView) findViewById(R.id.xmcs_name4);
		
		xmLocation = getIntent().getStringExtra("xmcs_et_location");//出生地点
		// Defaults to 0 when the extra is absent, and is shown as plain text in xmDay.
		yearDate = getIntent().getIntExtra("year", 0);
		xmcsName = getIntent().getStringExtra("xmcs_et_xm");
		isDanXing = getIntent().getBooleanExtra("isDanXing", Contants.isDanXing);
		xmcsYear = getIntent().getIntExtra("xmcs_year", 0);
		// A missing "xmcs_et_xm" extra throws here. A 4-character name forces the compound-surname
		// rules and a 2-character name forces the single-surname rules. A 3-character name follows
		// the isDanXing extra, or the older forms' Contants.isDanXing when none is sent.
		if (xmcsName.length() == 4) {
			isDanXing = false;
		}
		if (xmcsName.length() == 2) {
			isDanXing = true;
		}
	
		tvLocation = (TextView) findViewById(R.id.xmcs_location);
		// Concatenating with "" turns a missing location extra into the text "null" rather than
		// throwing.
		tvLocation.setText(xmLocation + "");

		// 五格数字
		tvNameNum1 = (TextView) findViewById(R.id.xmcs_fumugong_number);
		tvNameNum2 = (TextView) findViewById(R.id.xmcs_jiegong_number);
		tvNameNum3 = (TextView) findViewById(R.id.xmcs_lupugong_number);
		tvNameNum4 = (TextView) findViewById(R.id.xmcs_qianyigong_number);
		tvNameNum5 = (TextView) findViewById(R.id.xmcs_minggong_number);

		// 五格背景
		xmFumugongLayout = (RelativeLayout) findViewById(R.id.xmcs_fumugong_layout);
		xmJiegongLayout = (RelativeLayout) findViewById(R.id.xmcs_jiegong_layout);
		xmLupugongLayout = (RelativeLayout) findViewById(R.id.xmcs_lupugong_layout);
		xmQingyigongLayout = (RelativeLayout) findViewById(R.id.xmcs_qianyigong_layout);
		xmMinggongLayout = (RelativeLayout) findViewById(R.id.xmcs_minggong_layout);

		image1 = (ImageView) findViewById(R.id.xm_imageView1);
		image2 = (ImageView) findViewById(R.id.xm_imageView2);
		image3 = (ImageView) findViewById(R.id.xm_imageView3);
		image4 = (ImageView) findViewById(R.id.xm_imageView4);
		image5 = (ImageView) findViewById(R.id.xm_imageView5);

		tvNameBiHua1 = (TextView) findViewById(R.id.xmcs_bihua1);
		tvNameBiHua2 = (TextView) findViewById(R.id.xmcs_bihua2);
		tvNameBiHua3 = (TextView) findViewById(R.id.xmcs_bihua3);
		tvNameBiHua4 = (TextView) findViewById(R.id.xmcs_bihua4);

		// 预测按钮
		tvYiShengJiYuan = (TextView) findViewById(R.id.xmcs_yishengjiyuan);
		tvTianShengWoCai = (TextView) findViewById(R.id.xmcs_tianshengwocai);
		tvHunYinLianAi = (TextView) findViewById(R.id.xmcs_hunyinlianai);
		tvCaiYunTouZi = (TextView) findViewById(R.id.xmcs_caiyuntouzi);
		tvShiYeGuiRen = (TextView) findViewById(R.id.xmcs_shiyeguiren);
		tvJuJiaFengShui = (TextView) findViewById(R.id.xmcs_jujiafengshui);

		xmFxLayout = (ScrollView) findViewById(R.id.xmcs_fxlayout);
		xmShiKongJi = (ImageView) findViewById(R.id.xmcs_shikongji);
		// The animation list is set as the background and taken back as an AnimationDrawable. It
		// is only started later, in onWindowFocusChanged, not here.
		xmShiKongJi.setBackgroundResource(R.anim.xm_shiguangji1);
		animDance = (AnimationDrawable) xmShiKongJi.getBackground();
		
		// Must run before the tranWugeImage calls and the number texts below, because it is what
		// fills tian, ren, di, wai and zong.
		getWuGe(isDanXing, xmcsName);

		xmDay = (TextView) findViewById(R.id.xmcs_day);
		xmDay.setText(yearDate + "");

		btnChaKanLiuNian = (Button) findViewById(R.id.mxcs_chakanliunian);

		// Each grid's box and image depend on the number's last digit. For example, tian 13 gives
		// 3, which selects xmcs_jiegong with xmcs_huo.
		tranWugeImage(tian, xmFumugongLayout, image1);
		tranWugeImage(ren, xmJiegongLayout, image2);
		tranWugeImage(di, xmLupugongLayout, image3);
		tranWugeImage(wai, xmQingyigongLayout, image4);
		tranWugeImage(zong, xmMinggongLayout, image5);

		tvNameNum1.setText(tian + "");
		tvNameNum2.setText(ren + "");
		tvNameNum3.setText(di + "");
		tvNameNum4.setText(wai + "");
		tvNameNum5.setText(zong + "");

		tvYiShengJiYuan.setOnClickListener(this);
		tvTianShengWoCai.setOnClickListener(this);
		tvHunYinLianAi.setOnClickListener(this);
		tvCaiYunTouZi.setOnClickListener(this);
		tvShiYeGuiRen.setOnClickListener(this);
		tvJuJiaFengShui.setOnClickListener(this);
		btnChaKanLiuNian.setOnClickListener(this);
		xmShiKongJi.setOnClickListener(this);
		// Runs last; it only touches preferences and reminders, not the views set above.
		initDatas();
	}

	// 按钮点击监听
	@Override
	public void onClick(View v) {
		// Picks the stroke count of the first character after the surname. That is index 1 for a
		// single surname ("AB" or "ABC") and index 2 for a compound one ("ABC" or "ABCD"). For a
		// compound name this index is 0 unless the name had three or four characters.
		if(isDanXing){
			xmFirstName = xmMingZiBiHua1;
		}else {
			xmFirstName = xmMingZiBiHua2;
		}
		// The six reading buttons send the same grids, location, year and stroke count, and differ
		// only in "position": yishengjiyuan 0, tianshengwocai 1, hunyinlianai 2, caiyuntouzi 3,
		// shiyeguiren 4, jujiafengshui 5. The branch order below does not follow the position
		// order.
		if (v.getId() == R.id.xmcs_yishengjiyuan) {
			MobclickAgent.onEvent(getActivity(),"yishengjiyuan");
			Intent intent = new Intent(CeSuanResultActivity.this,
					CeSuanResultMainActivity.class);
			intent.putExtra("position", 0);
			intent.putExtra("tian", tian);
			intent.putExtra("ren", ren);
			intent.putExtra("di", di);
			intent.putExtra("wai", wai);
			intent.putExtra("zong", zong);
			intent.putExtra("xmLocation", xmLocation);
			intent.putExtra("xmcsYear", xmcsYear);
			intent.putExtra("xmcs_firstName", xmFirstName);
			startActivity(intent);
		} else if (v.getId() == R.id.xmcs_tianshengwocai) {
			MobclickAgent.onEvent(getActivity(),"tianshengwocai");
			Intent intent = new Intent(CeSuanResultActivity.this,
					CeSuanResultMainActivity.class);
			intent.putExtra("xmcsYear", xmcsYear);
			intent.putExtra("position", 1);
			intent.putExtra("xmcs_firstName", xmFirstName);
			intent.putExtra("tian", tian);
			intent.putExtra("ren", ren);
			intent.putExtra("di", di);
			intent.putExtra("wai", wai);
			intent.putExtra("zong", zong);
			intent.putExtra("xmLocation", xmLocation);
			startActivity(intent);
		} else if (v.getId() == R.id.xmcs_shiyeguiren) {
			MobclickAgent.onEvent(getActivity(),"shiyeguiren");
			Intent intent = new Intent(CeSuanResultActivity.this,
					CeSuanResultMainActivity.class);
			intent.putExtra("xmcsYear", xmcsYear);
			intent.putExtra("position", 4);
			intent.putExtra("tian", tian);
			intent.putExtra("ren", ren);
			intent.putExtra("di", di);
			intent.putExtra("wai", wai);
			intent.putExtra("zong", zong);
			intent.putExtra("xmLocation", xmLocation);
			intent.putExtra("xmcs_firstName", xmFirstName);
			startActivity(intent);
		} else if (v.getId() == R.id.xmcs_hunyinlianai) {
			MobclickAgent.onEvent(getActivity(),"lianaihunyin");
			Intent intent = new Intent(CeSuanResultActivity.this,
					CeSuanResultMainActivity.class);
			intent.putExtra("xmcsYear", xmcsYear);
			intent.putExtra("position", 2);
			intent.putExtra("tian", tian);
			intent.putExtra("ren", ren);
			intent.putExtra("di", di);
			intent.putExtra("wai", wai);
			intent.putExtra("zong", zong);
			intent.putExtra("xmLocation", xmLocation);
			intent.putExtra("xmcs_firstName", xmFirstName);
			startActivity(intent);
		} else if (v.getId() == R.id.xmcs_caiyuntouzi) {
			MobclickAgent.onEvent(getActivity(),"caiyuntouzi");
			Intent intent = new Intent(CeSuanResultActivity.this,
					CeSuanResultMainActivity.class);
			intent.putExtra("xmcsYear", xmcsYear);
			intent.putExtra("position", 3);
			intent.putExtra("tian", tian);
			intent.putExtra("ren", ren);
			intent.putExtra("di", di);
			intent.putExtra("wai", wai);
			intent.putExtra("zong", zong);
			intent.putExtra("xmLocation", xmLocation);
			intent.putExtra("xmcs_firstName", xmFirstName);
			startActivity(intent);
		} else if (v.getId() == R.id.xmcs_jujiafengshui) {
			MobclickAgent.onEvent(getActivity(),"jujiafengshui");
			Intent intent = new Intent(CeSuanResultActivity.this,
					CeSuanResultMainActivity.class);
			intent.putExtra("xmcsYear", xmcsYear);
			intent.putExtra("position", 5);
			intent.putExtra("tian", tian);
			intent.putExtra("ren", ren);
			intent.putExtra("di", di);
			intent.putExtra("wai", wai);
			intent.putExtra("zong", zong);
			intent.putExtra("xmLocation", xmLocation);
			intent.putExtra("xmcs_firstName", xmFirstName);
			startActivity(intent);
		} else if (v.getId() == R.id.mxcs_chakanliunian) {
			MobclickAgent.onEvent(getActivity(),"liunianyuncheng");
			Intent intent = new Intent(CeSuanResultActivity.this,
					CeSuanLianNianMainActivity.class);
			intent.putExtra("xmcsYear", xmcsYear);
			intent.putExtra("tian", tian);
			intent.putExtra("ren", ren);
			intent.putExtra("di", di);
			intent.putExtra("wai", wai);
			intent.putExtra("zong", zong);
			intent.putExtra("xmLocation", xmLocation);
			intent.putExtra("xmcs_firstName", xmFirstName);
			startActivity(intent);
		} else if (v.getId() == R.id.xmcs_shikongji) {
			MobclickAgent.onEvent(getActivity(),"lishishikong");
			Intent intent = new Intent(CeSuanResultActivity.this,
					ShiKongJiActivity.class);
			intent.putExtra("xmcsYear", xmcsYear);
			intent.putExtra("tian", tian);
			intent.putExtra("ren", ren);
			intent.putExtra("di", di);
			intent.putExtra("wai", wai);
			intent.putExtra("zong", zong);
			intent.putExtra("xmcs_firstName", xmFirstName);
			intent.putExtra("xmcsName", xmcsName);
			intent.putExtra("zong", zong);
			intent.putExtra("xmLocation", xmLocation);
			startActivity(intent);
			overridePendingTransition(R.anim.activity_bottom_in,
					R.anim.activity_top_out);
		}
	}

	// 拆分名字
	private void getWuGe(boolean isDanXing, String xmcsName) {
		// Two rule sets split the name by surname type. Single surname, strokes 7 and 5: tian 8,
		// ren 12, di 6, zong 12, wai 1. Single surname, strokes 7, 5 and 9: tian 8, ren 12, di 14,
		// zong 21, wai 10. Any other length leaves every field untouched.
		if (isDanXing) {
			if (xmcsName.length() == 2) {
				name1 = xmcsName.substring(0, 1);
				name2 = xmcsName.substring(1, 2);
				xmMingZiBiHua0 = getZiTiBiHua(FontConversion
						.simpleToCompl(name1));
				xmMingZiBiHua1 = getZiTiBiHua(FontConversion
						.simpleToCompl(name2));

				// 算五格
				tian = xmMingZiBiHua0 + 1;
				ren = xmMingZiBiHua0 + xmMingZiBiHua1;
				di = xmMingZiBiHua1 + 1;
				zong = xmMingZiBiHua0 + xmMingZiBiHua1;
				// A two-character name has no second given-name character, so the outer grid is
				// fixed at 1.
				wai = 1;
				// 姓名
				tvName2.setText(name1);
				tvName3.setText(name2);
				// 笔划
				tvNameBiHua2.setText("["+xmMingZiBiHua0 + "]");
				tvNameBiHua3.setText("["+xmMingZiBiHua1 + "]");
				
				
			} else if (xmcsName.length() == 3) {
				name1 = xmcsName.substring(0, 1);
				name2 = xmcsName.substring(1, 2);
				name3 = xmcsName.substring(2, 3);
				xmMingZiBiHua0 = getZiTiBiHua(FontConversion
						.simpleToCompl(name1));
				xmMingZiBiHua1 = getZiTiBiHua(FontConversion
						.simpleToCompl(name2));
				xmMingZiBiHua2 = getZiTiBiHua(FontConversion
						.simpleToCompl(name3));
				// 算五格
				tian = xmMingZiBiHua0 + 1;
				ren = xmMingZiBiHua0 + xmMingZiBiHua1;
				di = xmMingZiBiHua1 + xmMingZiBiHua2;
				zong = xmMingZiBiHua0 + xmMingZiBiHua1 + xmMingZiBiHua2;
				wai = xmMingZiBiHua2 + 1;
				// 姓名
				tvName2.setText(name1);
				tvName3.setText(name2);
				tvName4.setText(name3);
				tvNameBiHua2.setText("["+xmMingZiBiHua0+ "]");
				tvNameBiHua3.setText("["+xmMingZiBiHua1+ "]");
				tvNameBiHua4.setText("["+xmMingZiBiHua2+ "]");
			}

		} else {
			// Both compound cases read the first two characters before checking the length. A name
			// shorter than two characters therefore throws StringIndexOutOfBoundsException, and a
			// length of 5 or more gets strokes but no grids.
			name1 = xmcsName.substring(0, 1);
			name2 = xmcsName.substring(1, 2);
			xmMingZiBiHua0 = getZiTiBiHua(FontConversion.simpleToCompl(name1));
			xmMingZiBiHua1 = getZiTiBiHua(FontConversion.simpleToCompl(name2));
			// 算五格
			if (xmcsName.length() == 3) {
				name3 = xmcsName.substring(2, 3);
				xmMingZiBiHua2 = getZiTiBiHua(FontConversion
						.simpleToCompl(name3));
				// Compound surname, strokes 12, 8 and 4: tian 20, ren 12, di 5, zong 24, wai 4.
				// Here the outer grid is the last character's strokes without the +1 that the
				// single-surname case adds.
				tian = xmMingZiBiHua0 + xmMingZiBiHua1;
				ren = xmMingZiBiHua1 + xmMingZiBiHua2;
				di = xmMingZiBiHua2 + 1;
				zong = xmMingZiBiHua0 + xmMingZiBiHua1 + xmMingZiBiHua2;
				wai = xmMingZiBiHua2;
				// 姓名
				tvName2.setText(name1);
				tvName3.setText(name2);
				tvName4.setText(name3);
				// 笔划
				tvNameBiHua2.setText("["+xmMingZiBiHua0 + "]");
				tvNameBiHua3.setText("["+xmMingZiBiHua1 + "]");
				tvNameBiHua4.setText("["+xmMingZiBiHua2 + "]");
			} else if (xmcsName.length() == 4) {
				name3 = xmcsName.substring(2, 3);
				name4 = xmcsName.substring(3, 4);
				xmMingZiBiHua2 = getZiTiBiHua(FontConversion
						.simpleToCompl(name3));
				xmMingZiBiHua3 = getZiTiBiHua(FontConversion
						.simpleToCompl(name4));

				// Compound surname, strokes 12, 8, 4 and 6: tian 20, ren 12, di 10, zong 30, and
				// wai 18 (first plus last).
				tian = xmMingZiBiHua0 + xmMingZiBiHua1;
				ren = xmMingZiBiHua1 + xmMingZiBiHua2;
				di = xmMingZiBiHua2 + xmMingZiBiHua3;
				zong = xmMingZiBiHua0 + xmMingZiBiHua1 + xmMingZiBiHua2
						+ xmMingZiBiHua3;
				wai = xmMingZiBiHua0 + xmMingZiBiHua3;
				// 姓名
				tvName1.setText(name1);
				tvName2.setText(name2);
				tvName3.setText(name3);
				tvName4.setText(name4);
				// 笔划
				tvNameBiHua1.setText("["+xmMingZiBiHua0 + "]");
				tvNameBiHua2.setText("["+xmMingZiBiHua1 + "]");
				tvNameBiHua3.setText("["+xmMingZiBiHua2 + "]");
				tvNameBiHua4.setText("["+xmMingZiBiHua3 + "]");
			}
		}
	}

	// 获取地点对应的年份
	private int getCountryYear(String country) {
		// Returns the year of a CountryModel whose country text occurs inside the given string. It
		// returns 0 when nothing matches or loading the data throws.
		int cYear = 0;
		try {
			ArrayList<CountryModel> resultData = CountryData
					.getOneResult(this);
			// Later matches overwrite earlier ones, so the last matching entry in the list wins.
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

	// 获取中文笔画
	private int getZiTiBiHua(String str) {
		// Called once per character from getWuGe. Each call fetches the full ZiTiData list and
		// keeps the stroke count of the last entry whose character text contains the string. It
		// returns 0 if none matches or loading fails, so an unknown surname still yields tian 1 in
		// the single-surname rules.
		int bihua = 0;

		try {
			ArrayList<ZiTiModel> resultData = ZiTiData.getOneResult(this);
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

	@Override
	protected void setupTopTitle(TextView textview) {
		super.setupTopTitle(textview);
		textview.setText(getResources().getString(R.string.xmcs_cesuan));
	}

	@Override
	protected void setupTopRightBottom(Button button) {
		super.setupTopRightBottom(button);
		// Sharing renders the result screen into a bitmap: the scroll view, a tiled background
		// under it, and a logo strip below it.
		button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				String fxText = getResources().getString(R.string.xmcs_fxqita);
				int width = xmFxLayout.getWidth();// 获取到scrollView的宽高
				int height = xmFxLayout.getHeight();
				Bitmap warterLogo = BitmapFactory.decodeResource(
						getResources(), R.drawable.xmcs_logo1);// 水印logo
				// 获取屏幕分辨率W、H
				DisplayMetrics mDisplayMetrics = new DisplayMetrics();
				getWindowManager().getDefaultDisplay().getMetrics(
						mDisplayMetrics);
				int W = mDisplayMetrics.widthPixels;// 获取分辨率
				int H = mDisplayMetrics.heightPixels;
				// On displays 480 pixels wide or less, the smaller xmcs_logo2 replaces xmcs_logo1,
				// which also shortens the strip added under the view.
				if (W <= 480) {
					warterLogo = BitmapFactory.decodeResource(getResources(),
							R.drawable.xmcs_logo2);
				}
				int warterlogoH = warterLogo.getHeight();
				int warterlogoW = warterLogo.getWidth();

				// 创建一个bitmap
				Bitmap bitmap = Bitmap.createBitmap(width, height + warterlogoH
						+ 10, Bitmap.Config.RGB_565);
				// 背景图
				Bitmap bg = BitmapFactory.decodeResource(getResources(),
						R.drawable.xmcs_background2);
				Paint paint = new Paint();
				// 将该bitmap作为画布
				Canvas canvas = new Canvas(bitmap);
				int x = 0, y = 0;// 绘制背景起始点
				int bw = bg.getWidth();
				int bh = bg.getHeight();
				// 平铺背景图
				while (true) {
					canvas.drawBitmap(bg, x, y, paint);
					canvas.save(Canvas.ALL_SAVE_FLAG);
					canvas.restore();
					if (x >= width && y >= height) {
						break;
					}
					if (x >= width) {
						x = 0;
						y += bh;
					} else {
						x += bw;
					}
				}
				// The view is painted over the tiles, so its transparent areas show the tiled
				// background.
				xmFxLayout.draw(canvas);
				// The logo sits at the right edge, starting at y = height, which is inside the
				// extra strip below the view.
				canvas.drawBitmap(warterLogo, width - warterlogoW, height,
						paint);// 绘制水印logo

				// Shared as JPEG at quality 90, with the share text followed by the FXURL string.
				MMCUtil.goSharePhoto(getActivity(), bitmap,
						Bitmap.CompressFormat.JPEG, 90, "分享：", "", fxText
								+ getActivity().getResources().getString(
										R.string.FXURL));// 调用分享工具类
			}
		});

	}

	// 首次获得窗口焦点时播放图片动画
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		// Only the first focus gain plays the animation. Later focus changes, such as returning
		// from a detail screen, do not replay it.
		if (i == 1) {
			i++;
			if (animDance != null) {
				animDance.stop();
				animDance.start();
			}
		}
	}

	// 转换图片
	public void tranWugeImage(int num, RelativeLayout rlayout, ImageView image) {
		// Only the last digit decides the pair: 1 or 2 gives fumugong/mu, 3 or 4 jiegong/huo, 5 or
		// 6 lupugong/tu, 7 or 8 jin_bg/jin, and 9 or 0 qianyigong/shui. For example, 21 gives 1
		// and so fumugong/mu. A negative number gives a negative remainder that matches no branch,
		// leaving both views unchanged.
		int w = num % 10;
		if (w == 1 || w == 2) {
			rlayout.setBackgroundResource(R.drawable.xmcs_fumugong);
			image.setBackgroundResource(R.drawable.xmcs_mu);
		} else if (w == 3 || w == 4) {
			rlayout.setBackgroundResource(R.drawable.xmcs_jiegong);
			image.setBackgroundResource(R.drawable.xmcs_huo);
		} else if (w == 5 || w == 6) {
			rlayout.setBackgroundResource(R.drawable.xmcs_lupugong);
			image.setBackgroundResource(R.drawable.xmcs_tu);
		} else if (w == 7 || w == 8) {
			rlayout.setBackgroundResource(R.drawable.xmcs_jin_bg);
			image.setBackgroundResource(R.drawable.xmcs_jin);
		} else if (w == 9 || w == 0) {
			rlayout.setBackgroundResource(R.drawable.xmcs_qianyigong);
			image.setBackgroundResource(R.drawable.xmcs_shui);
		}

	}

	private void initDatas() {
		// Mode 0 is Context.MODE_PRIVATE.
		mSharedPreferences = getSharedPreferences(SHAREDPREFERENCES_NAME, 0);
		int hour = mSharedPreferences.getInt("hour", 8);
		int minute = mSharedPreferences.getInt("minute", 30);
		mHour = hour;
		mMinute = minute;

		mPersonId = mSharedPreferences.getString("person_id", null);
		// With no saved person, the first profile from UsersProvider is taken and its id, name,
		// location and year are stored; with no profile yet, none is taken. Each field is
		// committed in its own edit, so a failure part way leaves only the earlier fields saved.
		if (mPersonId == null && !UsersProvider.getPersons(this).isEmpty()) {
			mPersonId = UsersProvider.getPersons(this).get(0).getID();
			mPersonName = UsersProvider.getPersons(this).get(0).getName();
			mPersonLocation = UsersProvider.getPersons(this).get(0)
					.getString("key_location");
			mPersonDate = UsersProvider.getPersons(this).get(0)
					.getString("key_year");
			mSharedPreferences.edit().putString("person_id", mPersonId)
					.commit();
			mSharedPreferences.edit().putString("person_name", mPersonName)
					.commit();
			mSharedPreferences.edit()
					.putString("person_location", mPersonLocation).commit();
			mSharedPreferences.edit().putString("person_date", mPersonDate)
					.commit();
		}

		// This runs on every onCreate and reapplies the saved switch. On (the default) enables
		// push and calls NotifyReceiver.remind; off disables push and cancels the alarm.
		isYunchengTixing = mSharedPreferences.getBoolean("on_off", true);
		if (isYunchengTixing) {// 开
			SharedPreferencesUtils.setEnablePush(this, true);
			NotifyReceiver.remind(this);
		} else {
			SharedPreferencesUtils.setEnablePush(this, false);
			NotifyReceiver.cancelAlarm(this);
		}
	}
}
