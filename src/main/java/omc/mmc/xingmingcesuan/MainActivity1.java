/*
 * Shows a two-page ViewPager, a name-reading page (index 0) and a name-matching page (index 1),
 * with two text tabs above it. Tapping a tab moves the pager, and each page change swaps the tab
 * background colours so the selected tab gets cesuan_mian_pre and the other gets cesuan_mian.
 * onCreate runs the setup in a fixed order: first-run intro, order recovery, drawer layout,
 * treasury controller, the start page taken from the intent, and a static flag set from the build
 * channel. The back key is taken over in onKeyDown and passed to the version helper's return
 * handler.
 */
package omc.mmc.xingmingcesuan;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

import omc.mmc.xingmingcesuan.adapter.MyFragmentPagerAdapter;
import omc.mmc.xingmingcesuan.fragment.XingMingCeSuanFragment;
import omc.mmc.xingmingcesuan.fragment.XingMingPeiDuiFragment;
import omc.mmc.xingmingcesuan.util.Contants;

import oms.mmc.fortunetelling.cn.treasury.BaoKuController;
import oms.mmc.fortunetelling.measuringtools.xingmingcesuan.R;
import oms.mmc.util.L;
import oms.mmc.xingmingcesuan.pay.OrderUpdate;

public class MainActivity1 extends BaseMMCFragmentSlidingAcitivity implements
		View.OnClickListener {
	public static final String SHAREDPREFERENCES_NAME = "cesuan_pref";

	private static final String TAG = "MainActivity";
	private SharedPreferences mSharedPreferences;
	private TextView xmCesuan;
	private TextView xmPeidui;
	private ViewPager mPager;
	private ArrayList<Fragment> fragmentsList;
	/**
	 * Index of the most recently selected page, written only by onPageSelected.
	 */
	private int currIndex = 0;
	/**
	 * Page to open first, read from the "position" extra; it defaults to 0 when the extra is
	 * absent.
	 */
	private int mposition;
	private BaoKuController baoku;
	private boolean isYunchengTixing = false;
	private Button xmcs_setting;

	private String mPersonDate;
	private String mPersonName;
	private String mPersonLocation;
	private String mPersonId;
	private int mHour;
	private int mMinute;
	private int bihua;
	private SharedPreferences shar;
	private Button xmcs_dangan;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// The intro activity is started when "yesorno" is false or missing, but this activity is
		// not finished and goes on with its own setup underneath.
		shar = getSharedPreferences("isfirst", MODE_PRIVATE);
		boolean isfirst = shar.getBoolean("yesorno", false);
		if (isfirst == false) {
			Intent intent = new Intent(this,ViewPagerActivity.class);
			startActivity(intent);
		}
		requestAds(false);
		
		OrderUpdate oder =new OrderUpdate(this);
		oder.recover();
		
		// The findViewById calls below need this layout attached first, so this line must stay
		// ahead of them.
		setDrawContentView(getLayoutInflater().inflate(R.layout.activity_main,
				null));
		
		baoku = new BaoKuController(this);
		baoku.onCreate(savedInstanceState);

		
		requestTopView(false);
		
		requestCheckUpdate();
		mposition = getIntent().getIntExtra("position", 0);
		// Contants.isJianFan is true only when the channel string equals "jian" exactly, and false
		// for every other value.
		if (getResources().getString(R.string.channel).equals("jian")) {
			Contants.isJianFan = true;
		} else {
			Contants.isJianFan = false;
		}


		xmcs_dangan = (Button) findViewById(R.id.xmcs_dangan);
		xmcs_setting = (Button) findViewById(R.id.xmcs_setting);
		setupBottom(xmcs_dangan);
		xmcs_setting.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				MobclickAgent.onEvent(getActivity(), "shezhi");
				Intent intent = new Intent(MainActivity1.this,
						SettingActivity.class);
				startActivity(intent);
			}
		});

		// InitTextView must run before InitViewPager, because InitViewPager may colour xmCesuan
		// and xmPeidui, and both would still be null if the order were swapped.
		InitTextView();
		InitViewPager();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {

		getMenuInflater().inflate(R.menu.main, menu);
		return true;
	}

	@Override
	public void onClick(View v) {

		if (v.getId() == R.id.mxcs_cesuan) {

		} else if (v.getId() == R.id.mxcs_peidui) {

		}
	}

	private void InitTextView() {
		xmCesuan = (TextView) findViewById(R.id.mxcs_cesuan);
		xmPeidui = (TextView) findViewById(R.id.mxcs_peidui);
		xmCesuan.setOnClickListener(new MyOnClickListener(0));
		xmPeidui.setOnClickListener(new MyOnClickListener(1));
	}

	private void InitViewPager() {
		mPager = (ViewPager) findViewById(R.id.vPager);

		fragmentsList = new ArrayList<Fragment>();

		XingMingCeSuanFragment cesuanFragment = new XingMingCeSuanFragment();
		XingMingPeiDuiFragment peiduifragment = new XingMingPeiDuiFragment();

		fragmentsList.add(cesuanFragment);
		fragmentsList.add(peiduifragment);

		mPager.setAdapter(new MyFragmentPagerAdapter(
				getSupportFragmentManager(), fragmentsList));
		// The page listener is attached only after this call, so no selection callback colours the
		// tabs for the start page. Page 1 is coloured by hand below, and for page 0 no colours are
		// set here.
		mPager.setCurrentItem(mposition);
		if (mposition == 1) {
			xmCesuan.setBackgroundColor(getResources().getColor(
					R.color.cesuan_mian));
			xmPeidui.setBackgroundColor(getResources().getColor(
					R.color.cesuan_mian_pre));
		}
		mPager.setOnPageChangeListener(new MyOnPageChangeListener());
	}

	/**
	 * Each instance keeps the page index of its tab: 0 for the reading tab and 1 for the matching
	 * tab.
	 */
	public class MyOnClickListener implements View.OnClickListener {
		private int index = 0;

		public MyOnClickListener(int i) {
			index = i;
		}

		@Override
		public void onClick(View v) {
			mPager.setCurrentItem(index);
		}

	}

	public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {

		public MyOnPageChangeListener() {

		}

		@Override
		public void onPageScrollStateChanged(int arg0) {
		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
		}

		@Override
		public void onPageSelected(int arg0) {
			// Only pages 0 and 1 change colours. Any other index leaves the tabs as they were but
			// is still stored in currIndex.
			switch (arg0) {
			case 0:
				xmCesuan.setBackgroundColor(getResources().getColor(
						R.color.cesuan_mian_pre));
				xmPeidui.setBackgroundColor(getResources().getColor(
						R.color.cesuan_mian));
				break;

			case 1:
				xmCesuan.setBackgroundColor(getResources().getColor(
						R.color.cesuan_mian));
				xmPeidui.setBackgroundColor(getResources().getColor(
						R.color.cesuan_mian_pre));
				break;
			}
			currIndex = arg0;

		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		L.i("===AddUser onActivityResult===");
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		baoku.onBack();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// Returning true consumes the back key without calling super. The helper's onBackWork is
		// given the app icon drawable.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			getVersionHelper().getMainUIVersionManager(MainActivity1.this)
					.getLingJiReturn().onBackWork(R.drawable.xmcs_icon);
			return true;
		}

		return super.onKeyDown(keyCode, event);
	}

}
