/*
 * Shows three yearly reading pages (minggong, hunyin, mimi) in a ViewPager, each built from the
 * grid numbers, counted year and location passed in the intent. The three top buttons move the
 * pager. The page listener recolours the buttons, records the page in position and asks the page
 * to refresh through ICsUpdate, and onWindowFocusChanged returns the pager to position. The share
 * button paints the visible area over a tiled background with a logo strip and hands the image to
 * MMCUtil.goSharePhoto. A pay manager receives this activity's create, destroy and result
 * callbacks.
 */
package omc.mmc.xingmingcesuan;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import java.util.ArrayList;

import omc.mmc.xingmingcesuan.adapter.MyFragmentPagerAdapter;
import omc.mmc.xingmingcesuan.compent.LibXingMingCeSuanPayManager;
import omc.mmc.xingmingcesuan.fragment.ICsUpdate;
import omc.mmc.xingmingcesuan.fragment.LiuNianHunYinFragment;
import omc.mmc.xingmingcesuan.fragment.LiuNianMimiFragment;
import omc.mmc.xingmingcesuan.fragment.LiuNianMingGongFragment;

import oms.mmc.app.fragment.BaseMMCFragmentActivity;
import oms.mmc.fortunetelling.measuringtools.xingmingcesuan.R;
import oms.mmc.util.MMCUtil;

public class CeSuanLianNianMainActivity extends BaseMMCFragmentActivity {

	/** 分享截图范围 **/
	private RelativeLayout relativeLayout;

	/** 流年明宫、流年婚姻、流年秘密按钮 **/
	private Button xmMingGong, xmHunYin, xmMima;
	/** view界面切换 **/
	private ViewPager mPager;
	/** 当前页卡编号 **/
	private int currIndex = 0;
	/** 页卡内容 **/
	private ArrayList<Fragment> fragmentsList;

	/** 天、人、地、外、总格数 **/
	private int tian, ren, di, wai, zong, xmcsYear;
	/** 位于哪页Fragment **/
	private int position;
	/** 姓名笔画数、输入的地址 **/
	private int xmBihua;
	/**
	 * Location extra; null when the intent carries none, and given to the minggong and hunyin
	 * pages but not the mimi page.
	 */
	private String xmLocation;

	private LinearLayout LinearLayout1, LinearLayout0, layout_bam;
	public LibXingMingCeSuanPayManager mPayService;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The pay manager is created before the layout, and its onCreate, onDestroy and
		// onActivityResult are forwarded from this activity's own callbacks. It is made before
		// super.onCreate, which re-creates the pages after a restart, and the pages take it then.
		mPayService = (LibXingMingCeSuanPayManager) getVersionHelper().getPayVersionManager(getActivity());
		mPayService.onCreate(savedInstanceState);
		super.onCreate(savedInstanceState);
		requestTopView(false);
		requestAds(false);
		
		setContentView(R.layout.activity_cesuan_liunian_mian);

		Button btnBack = (Button) findViewById(R.id.xmcs_btn_back);
		Button btnFX = (Button) findViewById(R.id.xmcs_fenxiang);
		relativeLayout = (RelativeLayout) findViewById(R.id.xmcs_fxlayout);
		LinearLayout1 = (LinearLayout) findViewById(R.id.LinearLayout1);
		LinearLayout0 = (LinearLayout) findViewById(R.id.LinearLayout0);
		layout_bam = (LinearLayout) findViewById(R.id.layout_bam);

		btnFX.setOnClickListener(new View.OnClickListener() {
			
			// Read once when the listener is created; the shared text is this followed by the
			// FXURL string.
			String fxText = getActivity().getResources().getString(R.string.xmcs_fxqita);
			
			public void onClick(View v) {
				
				// Sizes are read at click time, after layout, so the image matches the area on
				// screen.
				int width = relativeLayout.getWidth();
				int height = relativeLayout.getHeight();

				Bitmap warterLogo = BitmapFactory.decodeResource(
						getResources(), R.drawable.xmcs_logo1);

				DisplayMetrics mDisplayMetrics = new DisplayMetrics();
				getWindowManager().getDefaultDisplay().getMetrics(
						mDisplayMetrics);
				int W = mDisplayMetrics.widthPixels;

				// Screens 480 pixels wide or narrower use the second logo instead.
				if (W <= 480) {
					warterLogo = BitmapFactory.decodeResource(getResources(),
							R.drawable.xmcs_logo2);
				}

				int warterlogoH = warterLogo.getHeight();
				int warterlogoW = warterLogo.getWidth();

				// The image is the captured area plus a strip below it, as tall as the logo plus
				// 10 pixels, for the logo. RGB_565 has no alpha, so the tiled background shows
				// wherever the layout draws nothing.
				Bitmap bitmap = Bitmap.createBitmap(width, height + warterlogoH + 10,
						Bitmap.Config.RGB_565);

				Bitmap bg = BitmapFactory.decodeResource(getResources(),
						R.drawable.xmcs_background2);
				Paint paint = new Paint();
				Canvas canvas = new Canvas(bitmap);
				int addXinit = 0;
				int addYinit = 0;
				int addX = addXinit;
				int addY = addYinit;
				int bw = bg.getWidth();
				int bh = bg.getHeight();
				// 平铺背景图，铺满截图区域
				while (true) {
					canvas.drawBitmap(bg, addX, addY, paint);
					canvas.save(Canvas.ALL_SAVE_FLAG);
					canvas.restore();
					// The end check runs after each draw, so the tile that crosses the right edge
					// is still drawn. Rows continue until one starting at or past height is also
					// drawn, and that row covers the logo strip. For width 100 and bw 40 a row
					// draws at x 0, 40, 80 and 120, then moves down by bh.
					if (addX >= width && addY >= height) {
						break;
					}
					if (addX >= width) {
						addX = addXinit;
						addY += bh;
						continue;
					}
					addX += bw;
				}
				
				// The layout draws over the tiles from the canvas origin, filling the top width by
				// height part.
				relativeLayout.draw(canvas);
				// Right-aligned in the strip with its top edge at height, which leaves 10 pixels
				// below it.
				canvas.drawBitmap(warterLogo, width - warterlogoW, height,
						paint);
				// Shared as JPEG at quality 90.
				MMCUtil.goSharePhoto(getActivity(), bitmap, Bitmap.CompressFormat.JPEG, 90,"分享：","",fxText + getActivity().getResources().getString(R.string.FXURL));
			}
		});
		btnBack.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				CeSuanLianNianMainActivity.this.finish();
			}
		});

		// Missing int extras fall back to 0, so an intent without position opens the first page.
		Intent intent = getIntent();
		tian = intent.getIntExtra("tian", 0);
		ren = intent.getIntExtra("ren", 0);
		di = intent.getIntExtra("di", 0);
		wai = intent.getIntExtra("wai", 0);
		zong = intent.getIntExtra("zong", 0);
		xmcsYear = intent.getIntExtra("xmcsYear", 0);
		xmLocation = intent.getStringExtra("xmLocation");
		position = intent.getIntExtra("position", 0);

		findViewById();

		InitViewPager();
	}

	/**
	 * Builds the pages in tab order 0 minggong, 1 hunyin, 2 mimi. The button indexes and the page
	 * listener's cases depend on that order.
	 */
	private void InitViewPager() {
		mPager = (ViewPager) findViewById(R.id.vPager);

		fragmentsList = new ArrayList<Fragment>();

		LiuNianMingGongFragment liuNianMingGongFragment = new LiuNianMingGongFragment(
				tian, ren, di, wai, zong, xmcsYear, xmLocation);
		LiuNianHunYinFragment liuNianHunYinFragment = new LiuNianHunYinFragment(
				tian, ren, di, wai, zong, xmcsYear, xmLocation);
		LiuNianMimiFragment liuNianMimiFragment = new LiuNianMimiFragment(tian,
				ren, di, wai, zong, xmcsYear);

		fragmentsList.add(liuNianMingGongFragment);
		fragmentsList.add(liuNianHunYinFragment);
		fragmentsList.add(liuNianMimiFragment);
		// After a restart the pager shows the pages the fragment manager re-created, so the list
		// holds those for the page listener.
		for (int i = 0; i < fragmentsList.size(); i++) {
			// The tag matches the name the support FragmentPagerAdapter gives page i of this
			// pager, so a fragment found this way is the one the pager will display.
			Fragment shown = getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.vPager + ":" + i);
			if (shown != null) {
				fragmentsList.set(i, shown);
			}
		}

		mPager.setAdapter(new MyFragmentPagerAdapter(
				getSupportFragmentManager(), fragmentsList));

		// The page listener is attached below, after this call, so the first page shown does not
		// pass through onPageSelected and only page 1 gets its tab colours here.
		mPager.setCurrentItem(position);

		if (position == 1) {

			xmMingGong
					.setBackgroundColor(getResources().getColor(R.color.liunian));
			xmHunYin.setBackgroundColor(getResources().getColor(
					R.color.liunian_bg_pre));
			xmMima.setBackgroundColor(getResources().getColor(R.color.liunian));
			xmMingGong.setTextColor(getResources().getColor(
					R.color.liunian_top));
			xmHunYin.setTextColor(getResources().getColor(
					R.color.liunian_top_pre));
			xmMima.setTextColor(getResources().getColor(R.color.liunian_top));
		}

		mPager.setOnPageChangeListener(new MyOnPageChangeListener());

	}

	private void findViewById() {
		xmMingGong = (Button) findViewById(R.id.xmcs_liunianmingong);
		xmHunYin = (Button) findViewById(R.id.xmcs_liunianhunyin);
		xmMima = (Button) findViewById(R.id.xmcs_weizhimimi);

		// Indexes match the page order built in InitViewPager.
		xmMingGong.setOnClickListener(new MyOnClickListener(0));
		xmHunYin.setOnClickListener(new MyOnClickListener(1));
		xmMima.setOnClickListener(new MyOnClickListener(2));
	}

	/**
	 * 头标点击监听
	 */
	public class MyOnClickListener implements View.OnClickListener {
		private int index = 0;

		public MyOnClickListener(int pageIndex) {
			index = pageIndex;
		}

		public void onClick(View v) {

			// When the page actually changes, the pager calls onPageSelected, which does the
			// recolouring and refresh.
			mPager.setCurrentItem(index);
		}
	};

	/**
	 * 页卡切换监听
	 */
	public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {

		/**
		 * The adapter's page must implement ICsUpdate, or the cast throws ClassCastException;
		 * update runs before the tabs are recoloured.
		 */
		public void onPageSelected(int pageIndex) {

			FragmentPagerAdapter adapter = (FragmentPagerAdapter) mPager
					.getAdapter();
			ICsUpdate updateInterface = (ICsUpdate) adapter
					.getItem(pageIndex);
			updateInterface.update();

			// The selected tab gets the liunian_bg_pre background and liunian_top_pre text, and
			// the other two get liunian and liunian_top. Position is saved so onWindowFocusChanged
			// can bring the pager back to it.
			switch (pageIndex) {
			case 0:
				position = 0;
				xmMingGong.setBackgroundColor(getResources().getColor(
						R.color.liunian_bg_pre));
				xmHunYin.setBackgroundColor(getResources().getColor(R.color.liunian));
				xmMima.setBackgroundColor(getResources().getColor(R.color.liunian));
				xmMingGong.setTextColor(getResources().getColor(
						R.color.liunian_top_pre));
				xmHunYin.setTextColor(getResources().getColor(R.color.liunian_top));
				xmMima.setTextColor(getResources().getColor(R.color.liunian_top));

				break;
			case 1:
				position = 1;
				xmMingGong.setBackgroundColor(getResources().getColor(R.color.liunian));
				xmHunYin.setBackgroundColor(getResources().getColor(
						R.color.liunian_bg_pre));
				xmMima.setBackgroundColor(getResources().getColor(R.color.liunian));
				xmMingGong.setTextColor(getResources().getColor(R.color.liunian_top));
				xmHunYin.setTextColor(getResources().getColor(
						R.color.liunian_top_pre));
				xmMima.setTextColor(getResources().getColor(R.color.liunian_top));

				break;
			case 2:
				position = 2;
				xmMingGong.setBackgroundColor(getResources().getColor(R.color.liunian));
				xmHunYin.setBackgroundColor(getResources().getColor(R.color.liunian));
				xmMima.setBackgroundColor(getResources().getColor(
						R.color.liunian_bg_pre));
				xmMingGong.setTextColor(getResources().getColor(R.color.liunian_top));
				xmHunYin.setTextColor(getResources().getColor(R.color.liunian_top));
				xmMima.setTextColor(getResources().getColor(
						R.color.liunian_top_pre));

				break;
			}
			currIndex = pageIndex;
		}

		public void onPageScrolled(int position, float positionOffset,
				int positionOffsetPixels) {

		}

		public void onPageScrollStateChanged(int state) {

		}
	};


	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);

		// Runs on every focus change, for example after the share chooser closes, and puts the
		// pager back on the last selected page.
		mPager.setCurrentItem(position);

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Forwarded after the base cleanup, so the pay manager ends with the activity.
		mPayService.onDestroy();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Every result reaching this activity is also handed to the pay manager.
		mPayService.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Returns the same manager that receives the activity's forwarded callbacks.
	 */
	public LibXingMingCeSuanPayManager getmPayService() {
		return mPayService;
	}

}
