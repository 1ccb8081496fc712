/*
 * Intro screen that pages through three inflated layouts in a ViewPager and closes when the button
 * on the last page is tapped. onCreate inflates the pager container and the pages, and wires an
 * inline PagerAdapter over a fixed list of views. It also records in the "isfirst" preferences
 * that the intro has been shown. The page-change callbacks are empty.
 */
package omc.mmc.xingmingcesuan;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.util.ArrayList;

import oms.mmc.app.BaseActivity;
import oms.mmc.fortunetelling.measuringtools.xingmingcesuan.R;

/**
 * 介绍页，用ViewPager展示三个介绍页面
 * */
public class ViewPagerActivity extends BaseActivity implements ViewPager.OnPageChangeListener{

	ViewGroup vg;
	ImageView[] imgViews;
	ImageView iv;
	ViewPager viewPager;
	LinearLayout l1;
	boolean Downing;
	boolean isDown = true;
	boolean isWifi;
	String url="http://downloads.example/plugin/app.apk";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Downing = true;
		// Reads the Wi-Fi state once, when the screen is created.
		isWifi = IsStartWifi(this);
		/**
		 * 第一步，实例化三个布局，把三个布局添加到数组
		 */
		final ArrayList<View> aViews = new ArrayList<View>();
		LayoutInflater lf = LayoutInflater.from(this);
		
		vg = (ViewGroup) lf.inflate(R.layout.xm_viewpager, null);
		View v2 = lf.inflate(R.layout.xm_jieshaoone,null);
		View v3 = lf.inflate(R.layout.xm_jieshaotwo, null);
		View v4 = lf.inflate(R.layout.xm_jieshaothree, null);

		aViews.add(v2);
		aViews.add(v3);
		aViews.add(v4);

		viewPager = (ViewPager) vg.findViewById(R.id.viewpager);
		/**
		 * 第二步，取出一个PagerAdapter类
		 */

		PagerAdapter adapter = new PagerAdapter() {// 继承的一个适配器

			/**
			 * 第3步，完善适配器的方法
			 */
			@Override
			public void destroyItem(View contain, int position, Object object) {
				((ViewPager) contain).removeView(aViews.get(position));
			}

			@Override
			public void finishUpdate(View container) {
			}

			@Override
			public int getCount() {
				// Returns 3, the number of pages added above.
				return aViews.size();
			}

			@Override
			public Object instantiateItem(View container, int position) {
				((ViewPager) container).addView(aViews.get(position), 0);
				return aViews.get(position);
			}

			@Override
			public boolean isViewFromObject(View view, Object object) {
				return view == object;
			}

			@Override
			public void restoreState(Parcelable state, ClassLoader loader) {
			}

			@Override
			public Parcelable saveState() {
				// Returning null means there is no adapter state to restore, and restoreState
				// matches by doing nothing.
				return null;
			}

			@Override
			public void startUpdate(View container) {
			}
		};

		/**
		 * 第4步，设置适配器
		 */
	
		setContentView(vg);
		viewPager.setAdapter(adapter);
		viewPager.setOnPageChangeListener(this);
		// 储存是否首次进入程序
		SharedPreferences sp = this.getSharedPreferences("isfirst", MODE_PRIVATE);
		SharedPreferences.Editor edit = sp.edit();
		/**
		 * 第5步，监听
		 */
		ImageButton btnTiYan = (ImageButton) v4.findViewById(R.id.btnTiYan);
		btnTiYan.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Closes the intro and returns to the screen that launched it.
				ViewPagerActivity.this.finish();
			}
		});

		// The flag is written as soon as the intro is created, not when the user finishes it, so
		// leaving early still marks it as shown.
		edit.putBoolean("yesorno", true);// 数据取出要与put的一致

		edit.commit();

	}

	@Override
	public void onPageScrollStateChanged(int arg0) {

	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {

	}

	@Override
	public void onPageSelected(int arg0) {
	}
	/**
	 * getSystemService("wifi") returns the Wi-Fi service, and state 3 is
	 * WifiManager.WIFI_STATE_ENABLED. A missing manager or any exception yields false, so the
	 * enabling and disabling states also count as off.
	 */
	private boolean IsStartWifi(Context paramContext) {
        boolean bool = false;
        try {
            WifiManager wm = (WifiManager) paramContext.getSystemService("wifi");
            if (wm != null)
                if (3 == wm.getWifiState())
                    bool = true;
        } catch (Exception localException) {
        }
        return bool;
    }

}
