/*
 * Shows a result screen as six swipeable fragment pages, with a scrolling row of radio-button tabs
 * above them and an indicator image that slides under the tabs. onCreate reads the int extras
 * tian, ren, di, wai and zong plus a few other values from the Intent. initView then builds the
 * tab row and the fragments, and setListener wires the pager and the tabs to each other. Selecting
 * a page calls update() on its fragment, clicks the matching tab and sets the title; checking a
 * tab animates the indicator, moves the pager and scrolls the tab row. A share button renders the
 * content layout over a tiled background, with a logo strip, into a bitmap for
 * MMCUtil.goSharePhoto, and lifecycle and activity results are forwarded to the pay manager.
 */
package omc.mmc.xingmingcesuan;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;

import omc.mmc.xingmingcesuan.adapter.MyFragmentPagerAdapter;
import omc.mmc.xingmingcesuan.compent.LibXingMingCeSuanPayManager;
import omc.mmc.xingmingcesuan.fragment.CaiYunTouZiFragment;
import omc.mmc.xingmingcesuan.fragment.HunYinLianAiFragment;
import omc.mmc.xingmingcesuan.fragment.ICsUpdate;
import omc.mmc.xingmingcesuan.fragment.JuJiaFengShuiFragment;
import omc.mmc.xingmingcesuan.fragment.ShiYeGuiRenFragment;
import omc.mmc.xingmingcesuan.fragment.TianShengWoCaiFragment;
import omc.mmc.xingmingcesuan.fragment.YiShengJiYuanFragment;
import omc.mmc.xingmingcesuan.view.SyncHorizontalScrollView;

import oms.mmc.app.fragment.BaseMMCFragmentActivity;
import oms.mmc.fortunetelling.measuringtools.xingmingcesuan.R;
import oms.mmc.util.MMCUtil;

public class CeSuanResultMainActivity extends BaseMMCFragmentActivity {

	/** 指引页标识 */
	public final static String SHAREDPREFERENCES_NAME = "cesuan_pref";
	/** 传递过来的Intent的Bundle key标识 */
	public final static String ARGUMENTS_NAME = "arg";
	/**
	 * Left edge in pixels of the tab the indicator last moved to; each new TranslateAnimation
	 * starts here and then this is updated, so the indicator slides from the old tab to the new
	 * one.
	 */
	private int currentIndicatorLeft = 0;
	/**
	 * Filled in onCreate from R.array.result_array; initNavigationHSV makes one button per entry
	 * and reads drawable_2 at the same index, so there must be no more entries than drawable_2
	 * holds (six).
	 */
	public static String[] tabTitle ; 
	public static int[] drawable_2 ; 
	public static int[] drawablePre ; 
	/** 精灵图导航 */
	private RelativeLayout rl_nav;
	private ImageView iv_nav_left;
	private ImageView iv_nav_right;
	private ImageView iv_nav_indicator;
	private SyncHorizontalScrollView mHsv;
	private RadioGroup rg_nav_content;
	private LayoutInflater mInflater;
	/** 滑动页卡 */
	private ViewPager mViewPager;// 页卡内容
	private int currIndex = 0;// 当前页卡编号
 	private int indicatorWidth;//指引页宽度
	private TextView tvTitle ;
	private ArrayList<Fragment> fragmentsList;//Tab页面的集合
	private RelativeLayout relativeLayout;
	private Button btnBack ;
	/**
	 * True until the first onWindowFocusChanged, which uses it to send the first page event by
	 * hand.
	 */
	private boolean isFirst = true;
	/**
	 * Kept so onWindowFocusChanged can call its onPageSelected directly.
	 */
	private ViewPager.OnPageChangeListener mPageListener;
	private int i = 0;
 	/** 支付方式 */
	public LibXingMingCeSuanPayManager mPayService;
	//天地人外总
	private int tian ;
	private int ren ;
	private int di ;
	private int wai ;
	private int zong ;
	private int xmBihua ;//姓名笔画
	private int xmcsYear ;//测算的出生年
	private String xmLocation ;//地理位置
	/**
	 * Starts from the Intent's "position" extra (0 if absent) and is then set by each page
	 * selection, so later focus changes return to the page last shown.
	 */
	private int mposition ;//显示第几个TAB
	/**
	 * Stays null until a page with index 0 to 5 is selected.
	 */
	private String xmTitle ;
	
	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestTopView(false);
		// Created before the layout so its onCreate gets the saved state; onDestroy and
		// onActivityResult forward to this same instance.
		mPayService = (LibXingMingCeSuanPayManager) getVersionHelper().getPayVersionManager(getActivity());
		mPayService.onCreate(savedInstanceState);
		mposition = getIntent().getIntExtra("position", 0);
		// Must come before findViewById() and the tvTitle lookup, which read views from this
		// layout.
		setContentView(R.layout.activity_cesuan_result_main);
		// Both static arrays are filled before initView, because initNavigationHSV reads them to
		// build the tabs.
		tabTitle = getResources().getStringArray(R.array.result_array);
		drawable_2 = new int[]{
				R.drawable.xmcs_yishengjiyuan_icon,
				R.drawable.xmcs_tiancaiwocai_icon,
				R.drawable.xmcs_hunyinlianai_icon,
				R.drawable.xmcs_caiyuntouzi_icon,
				R.drawable.xmcs_shiyeguiren_icon,
				R.drawable.xmcs_jujiafengshui_icon
		};
		drawablePre = new int[]{
				R.drawable.xmcs_yishengjiyuan_icon_pre,
				R.drawable.xmcs_tiancaiwocai_icon_pre,
				R.drawable.xmcs_hunyinlianai_icon_pre,
				R.drawable.xmcs_caiyuntouzi_icon_pre,
				R.drawable.xmcs_shiyeguiren_icon_pre,
				R.drawable.xmcs_jujiafengshui_icon_pre
		};
		tvTitle = (TextView) findViewById(R.id.xmcs_title);
		// 控件
		findViewById();
		//接收传递的值
		tian = getIntent().getIntExtra("tian", 0);
		ren = getIntent().getIntExtra("ren", 0);
		di = getIntent().getIntExtra("di", 0);
		wai = getIntent().getIntExtra("wai", 0);
		zong = getIntent().getIntExtra("zong", 0);
		xmBihua = getIntent().getIntExtra("xmcs_firstName", 0);
		xmcsYear = getIntent().getIntExtra("xmcsYear", 0);
		xmLocation = getIntent().getStringExtra("xmLocation");
		initView();// 初始化界面
		// Runs after initView, since it uses the pager and tab group set up there and in
		// findViewById.
		setListener();
   }

	private void setListener() {
		mViewPager.setOnPageChangeListener(mPageListener = new ViewPager.OnPageChangeListener() {
	    	@SuppressWarnings("unused")
			@Override
			public void onPageSelected(int position) {
	    		FragmentPagerAdapter adapter = (FragmentPagerAdapter) mViewPager.getAdapter();
	    		// Each page's fragment must implement ICsUpdate or this cast throws; update() is
	    		// called on every selection.
	    		ICsUpdate updateInterface = (ICsUpdate) adapter.getItem(position);
	    		updateInterface.update();
	    		if (rg_nav_content != null && rg_nav_content.getChildCount() > position){
					((RadioButton) rg_nav_content.getChildAt(position)).performClick();
				}
				// Maps the index to a title; a position outside 0 to 5 changes neither mposition
				// nor xmTitle, so the previous title stays.
				if (position == 0){
					mposition = 0 ;
					xmTitle = getResources().getString(R.string.xmcs_yishengjiyuan) ;
				} else if (position == 1){
					mposition = 1 ;
					xmTitle = getResources().getString(R.string.xmcs_tianshengwocai) ;
				} else if (position == 2){
					mposition = 2 ;
					xmTitle = getResources().getString(R.string.xmcs_hunyinlianai) ;
				} else if (position == 3){
					mposition = 3 ;
					xmTitle = getResources().getString(R.string.xmcs_caiyuntouzi) ;
				} else if (position == 4){
					mposition = 4 ;
					xmTitle = getResources().getString(R.string.xmcs_shiyeguiren) ;
				} else if (position == 5){
					mposition = 5 ;
					xmTitle = getResources().getString(R.string.xmcs_jujiafengshui) ;
				}
				
				tvTitle.setText(xmTitle);
			}
			
			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
			}

			@Override
			public void onPageScrollStateChanged(int arg0) {
				
			}
		});
		
		/**
		 * 当导航栏改变的时候，切换ViewPager
		 */
		rg_nav_content.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// Tab ids equal their index, so checkedId serves as child index and page number;
				// the null check skips ids with no child, such as -1.
				if(rg_nav_content.getChildAt(checkedId)!=null){
					TranslateAnimation animation = new TranslateAnimation(currentIndicatorLeft, ((RadioButton)rg_nav_content.getChildAt(checkedId)).getLeft(),0f, 0f);
					animation.setInterpolator(new LinearInterpolator());
					animation.setDuration(100);
					// Keeps the indicator at the end position instead of snapping back when the
					// 100 ms animation ends.
					animation.setFillAfter(true);					
					//执行位移动画
					iv_nav_indicator.startAnimation(animation); 
					mViewPager.setCurrentItem(checkedId);
					//记录当前 下标的距最左侧的 距离
					currentIndicatorLeft = ((RadioButton)rg_nav_content.getChildAt(checkedId)).getLeft();					
					// Puts the checked tab where tab 2 starts: with 200 px tabs, tab 4 (left 800)
					// scrolls to 800 - 400 = 400, while tabs 0 and 1 give 0 - 400, which the
					// scroll view clamps to 0. Needs at least three tabs for getChildAt(2).
					mHsv.smoothScrollTo((checkedId>1 ? ((RadioButton)rg_nav_content.getChildAt(checkedId)).getLeft():0)-((RadioButton)rg_nav_content.getChildAt(2)).getLeft(), 0);
				}
			}
		});
	}

	/**
	 * 初始化页卡
	 */
	private void initView() {
		/**初始化精灵图导航栏*/
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		// Tabs and indicator share this width, so fewer than four tabs fit at once: a 720 px
		// screen gives 720 / 4 + 20 = 200 px each, and six tabs span 1200 px.
		indicatorWidth = dm.widthPixels / 4 + 20; // 平分屏幕长度

		ViewGroup.LayoutParams cursor_Params = iv_nav_indicator.getLayoutParams();
		cursor_Params.width = indicatorWidth;// 初始化滑动下标的宽
		iv_nav_indicator.setLayoutParams(cursor_Params);
		mHsv.setSomeParam(rl_nav, iv_nav_left,
				iv_nav_right, this);

		mInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Needs mInflater and indicatorWidth, so it runs after both are set.
		initNavigationHSV();

		fragmentsList = new ArrayList<Fragment>();

		// Every fragment gets the five tian/ren/di/wai/zong values; the marriage page also gets
		// year and location, and the career page gets xmBihua.
		Fragment yishengjiyuanFragment = new YiShengJiYuanFragment(tian,ren,di,wai,zong);
		Fragment tiancaiwocaiFragment = new TianShengWoCaiFragment(tian,ren,di,wai,zong);
		Fragment hunyinlianaiFragment = new HunYinLianAiFragment(tian,ren,di,wai,zong,xmcsYear,xmLocation);
		Fragment caiyuntouziFragment = new CaiYunTouZiFragment(tian,ren,di,wai,zong);
		Fragment shiyeguirenFragment = new ShiYeGuiRenFragment(tian,ren,di,wai,zong,xmBihua);
		Fragment jujiafengshuiFragment = new JuJiaFengShuiFragment(tian,ren,di,wai,zong);
		
		// Insertion order is page order and must match the tab order, since tab i selects page i
		// and setListener maps positions to titles.
		fragmentsList.add(yishengjiyuanFragment);
		fragmentsList.add(tiancaiwocaiFragment);
		fragmentsList.add(hunyinlianaiFragment);
		fragmentsList.add(caiyuntouziFragment);
		fragmentsList.add(shiyeguirenFragment);
		fragmentsList.add(jujiafengshuiFragment);
		
		mViewPager.setAdapter(new MyFragmentPagerAdapter(getSupportFragmentManager(), fragmentsList));
		mViewPager.setOnPageChangeListener(new MyOnPageChangeListener());
		
	}

	@SuppressLint("NewApi")
	private void initNavigationHSV() {
		rg_nav_content.removeAllViews();
		for(int i=0;i< tabTitle.length ;i++){
			// Inflated without a parent, so the LayoutParams set below decide its size and each
			// button is indicatorWidth wide.
			RadioButton rb = (RadioButton) mInflater.inflate(R.layout.nav_radiogroup_item, null);
			// The id is the index; onCheckedChanged relies on this.
			rb.setId(i);
			rb.setText(tabTitle[i]);
			Drawable drawableIcon = getResources().getDrawable(drawable_2[i]);
			// setCompoundDrawables uses the bounds already on the drawable, so they are set to its
			// minimum size first.
			drawableIcon.setBounds(0, 0, drawableIcon.getMinimumWidth(),drawableIcon.getMinimumHeight());
			rb.setCompoundDrawables(drawableIcon, null, null, null);
			rb.setLayoutParams(new ViewGroup.LayoutParams(indicatorWidth,ViewGroup.LayoutParams.MATCH_PARENT));
			
			rg_nav_content.addView(rb);
		}
		
	}
	
	/** 控件 */
	private void findViewById() {
		rl_nav = (RelativeLayout) findViewById(R.id.rl_nav);
		mHsv = (SyncHorizontalScrollView) findViewById(R.id.mHsv);
		mHsv.setBackgroundResource(R.drawable.xmcs_result_top);
		rg_nav_content = (RadioGroup) findViewById(R.id.rg_nav_content);
		iv_nav_indicator = (ImageView) findViewById(R.id.iv_nav_indicator);
		Button btnFX = (Button) findViewById(R.id.xmcs_fenxiang);
		iv_nav_left = (ImageView) findViewById(R.id.iv_nav_left);
		iv_nav_right = (ImageView) findViewById(R.id.iv_nav_right);
		mViewPager = (ViewPager) findViewById(R.id.mViewPager);
		btnBack = (Button) findViewById(R.id.xmcs_btn_back);
		relativeLayout = (RelativeLayout) findViewById(R.id.xmcs_fxlayout);
		relativeLayout.setBackgroundResource(R.drawable.xmcs_background2);
		btnBack.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				finish();
			}
		});
		
		btnFX.setOnClickListener(new View.OnClickListener() {
			
			String fxText = getActivity().getResources().getString(R.string.xmcs_fxqita);
			
			public void onClick(View view) {
				
				int width = relativeLayout.getWidth();
				int height = relativeLayout.getHeight();
				
				Bitmap warterLogo = BitmapFactory.decodeResource(getResources(), R.drawable.xmcs_logo1);
				int warterlogoH = warterLogo.getHeight();//水印高度
				int warterlogoW = warterLogo.getWidth();//水印宽度
				
				// Taller than the layout by the logo height plus 10 px, leaving a strip under the
				// content for the watermark.
				Bitmap bitmap = Bitmap.createBitmap(width, height + warterlogoH + 10, Bitmap.Config.RGB_565);
				Bitmap bg = BitmapFactory.decodeResource(getResources(), R.drawable.xmcs_background2);
				Paint paint = new Paint();
				
				Canvas canvas = new Canvas(bitmap);
				int i = 0;
				int j = 0;
				int bWidth = bg.getWidth();//铺充背景宽
				int bHeight = bg.getHeight();//铺充背景高
				
				// 用背景图平铺整个截图区域
				for (;;) {
					canvas.drawBitmap(bg, i, j, paint);
					canvas.save(Canvas.ALL_SAVE_FLAG);// 保存
					canvas.restore();
					if(i >= width && j >= height){
						break;
					}if(i >= width){
						i = 0;
						j += bHeight;
					}else{
						i+=bWidth;
					}
				}
				// Draws the layout's view tree over the tiled background in the top width × height
				// area.
				relativeLayout.draw(canvas);
				// Logo sits at the bottom right, with its top at y = height, inside the extra
				// strip.
				canvas.drawBitmap(warterLogo, width - warterlogoW, height, paint);

				// Shared as JPEG at quality 90, with the share text followed by the FXURL string.
				MMCUtil.goSharePhoto(getActivity(), bitmap, Bitmap.CompressFormat.JPEG, 90, "分享：", "",fxText+getActivity().getResources().getString(R.string.FXURL));
			}
		});
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.main, menu);
		return true;
	}

	@Override
	protected void setupTopTitle(TextView textView) {
		super.setupTopTitle(textView);
		// Shows the title of the last selected page; null before any selection.
		textView.setText(xmTitle);
	}
	
	/**
	 * ViewPager切换监听方法
	 */
	public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {

		public void onPageScrollStateChanged(int state) {

		}

		public void onPageScrolled(int arg0, float arg1, int arg2) {

		}

		public void onPageSelected(int position) {
			// Every position takes the default branch: it records currIndex and calls update() on
			// that page's fragment.
			switch (position) {
			default:
				currIndex = position;
				FragmentPagerAdapter adapter = (FragmentPagerAdapter) mViewPager.getAdapter();
				ICsUpdate updateInterface = (ICsUpdate) adapter.getItem(position);
				updateInterface.update();
				break;
			}
		}
	}
	
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		// Runs on every gain and loss of focus, not only the first, so each time it animates the
		// indicator to tab mposition and selects that page.
		super.onWindowFocusChanged(hasFocus);
		TranslateAnimation animation = new TranslateAnimation(
				currentIndicatorLeft, ((RadioButton) rg_nav_content
						.getChildAt(mposition)).getLeft(), 0f, 0f);
		animation.setInterpolator(new LinearInterpolator());
		animation.setDuration(100);
		animation.setFillAfter(true);
		// 执行位移动画
		iv_nav_indicator.startAnimation(animation);
		// The pager already shows tab 0, so selecting it fires no page event: the first time,
		// send that event here so tab 0 gets its title and tab button too.
		if (isFirst && mViewPager.getCurrentItem() == mposition) mPageListener.onPageSelected(mposition);
		isFirst = false;
		mViewPager.setCurrentItem(mposition);
		// 记录当前 下标的距最左侧的 距离
		currentIndicatorLeft = ((RadioButton) rg_nav_content
				.getChildAt(mposition)).getLeft();
		// Same scroll rule as onCheckedChanged: tab mposition is aligned with tab 2, and tabs 0
		// and 1 clamp to 0.
		mHsv.smoothScrollTo(
				(mposition > 1 ? ((RadioButton) rg_nav_content
						.getChildAt(mposition)).getLeft() : 0)
						- ((RadioButton) rg_nav_content.getChildAt(2)).getLeft(),
				0);
	}
	/**
	 * Returns the pay manager created in onCreate.
	 */
	public LibXingMingCeSuanPayManager getmPayService() {
		return mPayService;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		mPayService.onDestroy();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Forwards every result unfiltered, so the pay manager receives all request codes.
		mPayService.onActivityResult(requestCode, resultCode, data);
	}
}
