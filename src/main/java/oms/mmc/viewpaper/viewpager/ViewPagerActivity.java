/*
 * Runs a swipeable guide. onCreate builds one page per image in GuideConfig.guideImages and one
 * dot per page in pointGroup, and onPageSelected marks the dot whose index equals the selected
 * page. When Wi-Fi is available, ads are enabled and shouldShowGuide agrees, a GuideModel is built
 * from the config's JSON and GuideImageLoader is started with its image URL. insertAdInfo places
 * an ad page before the last guide page and adds a dot. Only the last page shows the go button;
 * clicking it closes the activity, and it may first queue the advertised app's download.
 */
package oms.mmc.viewpaper.viewpager;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.util.Calendar;

import oms.mmc.fortunetelling.measuringtools.viewpage.R;
import oms.mmc.push.DownloadManager;
import oms.mmc.util.ConfigUtils;
import oms.mmc.util.DateUtils;
import oms.mmc.viewpaper.adapter.GuidePagerAdapter;
import oms.mmc.viewpaper.model.GuideConfig;
import oms.mmc.viewpaper.model.GuideModel;

/**
 * 新版式引导界面
 */
public class ViewPagerActivity extends FragmentActivity implements ViewPager.OnPageChangeListener, View.OnClickListener, OnGuidePageListener {
    private ViewPager viewPager;
    private GuidePagerAdapter pagerAdapter;
    /**
     * Index 1 marks the current page and index 0 every other page. The array is static, so
     * replacing it with GuideConfig.pointImages in onCreate carries over to later instances, and
     * any replacement needs at least two entries.
     */
    private static int[] pointDrawables = {R.drawable.guide_point_sel, R.drawable.guide_point_nor};
    private GuideConfig guideConfig;
    private LinearLayout pointGroup;
    /**
     * Set once insertAdInfo has run; onClick starts a download only when it is true.
     */
    boolean adAdded;
    GuideModel guideModel;
    /**
     * Reflects only whether the Wi-Fi network was available, checked once in onCreate.
     */
    private boolean networkAvailable;
    Handler handler = new GuideHandler(this);

    
	/**判断当前时间是否低于系统设置的限定时间 */
	private boolean shouldShowGuide(){
		// Both limits unset means show. Otherwise the guide shows when TIME1 is set and doesn't
		// contain today's date string, or when TIME2 lies before today or can't be parsed. For
		// example, with TIME1 unset and TIME2 set to some day D, the guide is hidden through D and
		// shown from the next day on.
		boolean isShowGuide = false;
		String limitTime = ConfigUtils.getString(this, "MMC_GUIDE_LIMIT_TIME1");
		String limitTimeEnd = ConfigUtils.getString(this, "MMC_GUIDE_LIMIT_TIME2");
		if(null == limitTime && null == limitTimeEnd){
			isShowGuide = true;
		}else{
			String currentTime = DateUtils.getCurrentDate();
			boolean compareCurrent = checkLimitSetsCurrent(currentTime);
			boolean compareEnd = isDateExpired(limitTimeEnd);
			if(compareCurrent || compareEnd){
				isShowGuide = true;
			}
		}
		return isShowGuide;
	}

	/**用当前时间字符串去匹配限定时间
	 * @param currentTime 当前时间，格式为DateUtils.getCurrentDate()返回的时间格式
	 * @return 设置了限定时间且限定时间不包含当前时间字符串时返回<code>true</code>，否则返回<code>false</code>
	 */
	private boolean checkLimitSetsCurrent(String currentTime){
		boolean compareCurrent = false;
		String limitTime = ConfigUtils.getString(this, "MMC_GUIDE_LIMIT_TIME1");
		if(null != limitTime){
			// A plain substring test: any TIME1 text that contains today's date string counts as a
			// match and makes this false.
			compareCurrent = !(limitTime.contains(currentTime));
		}
		return compareCurrent;
	}

    /**
     * 日期是否已经过限定的限制时间
     * @param dateStr 限定时间，格式:年-月-日。例如:2014-01-01
     * @return 已过期或日期无法解析时返回<code>true</code>
     */
    private static boolean isDateExpired(String dateStr) {
        if (dateStr != null) {
            // A string without three dash-separated numbers throws inside the try, and the catch
            // treats it as expired.
            String[] splits = dateStr.split("-");
            try {
                int year = Integer.valueOf(splits[0]);
                int month = Integer.valueOf(splits[1]);
                int day = Integer.valueOf(splits[2]);
                Calendar limitCalendar = Calendar.getInstance();
                // clear drops the time fields, so the limit is midnight of that day. The month is
                // reduced by one because Calendar months count from zero.
                limitCalendar.clear();
                limitCalendar.set(year, month - 1, day);

                // 获得当前系统时间
                Calendar systemCalendar = Calendar.getInstance();
                int year1 = systemCalendar.get(Calendar.YEAR);
                int month1 = systemCalendar.get(Calendar.MONTH);
                int day1 = systemCalendar.get(Calendar.DAY_OF_MONTH);
                systemCalendar.clear();
                // Rebuilding today from its date fields alone makes the comparison day-based.
                // Because the test is strictly greater, the limit day itself is not yet expired.
                systemCalendar.set(year1, month1, day1);
                // 日期是否已经过限定的限制时间
                return systemCalendar.getTimeInMillis() > limitCalendar.getTimeInMillis();
            } catch (Exception e) {
                e.printStackTrace();
                return true;
            }
        }
        return false;
    }
	
    /** 创建页面 */
    final View createPageView() {
        LayoutInflater layoutInflater = LayoutInflater.from(this);
        return layoutInflater.inflate(R.layout.guide_view_common, null);
    }

    /** 创建点 */
    private ImageView createPointView() {
        ImageView imgView = new ImageView(this);
        // Sizes are raw pixels: a 12 by 12 dot with 50 pixels of horizontal padding. No background
        // is set here, so callers pick the dot image.
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(12, 12);
        imgView.setLayoutParams(layoutParams);
        imgView.setPadding(50, 0, 50, 0);
        return imgView;
    }

    @Override
    public final void onGuidePageBind(final View view, int position) {
        // Only the last position shows the go button and gets this activity as its listener. Other
        // positions hide the button and clear the listener, so a rebound view keeps no stale
        // listener.
        if (view != null && pagerAdapter != null) {
            if (position >= 0 && position < pagerAdapter.getCount()) {
                View text_guide = view.findViewById(R.id.guide_btn_go);
                if (position == pagerAdapter.getCount() - 1) {
                    text_guide.setVisibility(View.VISIBLE);
                    text_guide.setOnClickListener(this);
                } else {
                    text_guide.setVisibility(View.GONE);
                    text_guide.setOnClickListener(null);
                }
            }
        }
    }

    /**
     * 把广告view添加到guide上
     */
    public void insertAdInfo(View view) {
        // Needs guideModel to be set and at least one page already in the adapter.
        View adLogoView = view.findViewById(R.id.guide_show_ad_logo_view);
        adLogoView.setVisibility(View.VISIBLE);
        if (guideConfig.adBackgroundRes != 0) {
            view.setBackgroundResource(guideConfig.adBackgroundRes);
        }
        ImageView logoView = (ImageView) view.findViewById(R.id.guide_show_ad_logo);
        CheckBox checkBox = (CheckBox) view.findViewById(R.id.guide_chexbox);
        checkBox.setText(getString(R.string.guide_install_app, guideModel.getAppName()));
        logoView.setImageDrawable(guideModel.getDrawableLogo());
        adAdded = true;
        checkBox.setOnCheckedChangeListener(new GuideCheckListener(this));
        // 广告页插在最后一页之前
        pagerAdapter.views.add(pagerAdapter.getCount() - 1, view);
        pagerAdapter.notifyDataSetChanged();
        /** 增加圆点数量 */
        pointGroup.addView(createPointView());
        pointGroup.postInvalidate();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.guide_btn_go) {
            int currIndex = viewPager.getCurrentItem();
            // The download needs Wi-Fi found at startup, ads enabled, the current page being the
            // last one and the ad page inserted. The activity finishes in every case.
            if (networkAvailable && guideConfig.adEnabled && currIndex == pagerAdapter.getCount() - 1 && adAdded) {
                /** 点击安装这此广告 */
                DownloadManager downloadManager = new DownloadManager(this);
                downloadManager.addDownloadTask(guideModel.getAppurl(),
                        guideModel.getAppName(), guideModel.getAppName(),
                        guideModel.getAppVersion());
            }
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.guide_viewpager_layout);
        viewPager = (ViewPager) findViewById(R.id.guide_viewpager);
        pagerAdapter = new GuidePagerAdapter(this);
        guideConfig = GuideConfig.getInstance();
        if (guideConfig.guideImages == null) {
            // Guide images are required; without them the activity fails at once with this
            // exception.
            throw new NullPointerException("请设置引导图的图片数组！");
        }
        int guideImagesId[] = guideConfig.guideImages;
        if (guideConfig.pointImages != null) {
            pointDrawables = guideConfig.pointImages;
        }
        shouldShowGuide();
        NetworkInfo wifiInfo = ((ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE))
                .getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        networkAvailable = wifiInfo != null && wifiInfo.isAvailable();
        // If any condition fails, guideModel stays null, and insertAdInfo, which reads it, then
        // can't work.
        if (networkAvailable && guideConfig.adEnabled && shouldShowGuide()) {
            guideModel = GuideModel.newIntance(guideConfig.jsonData, 1);
            guideConfig.adEnabled = true;
            new GuideImageLoader(this, guideModel.getImgUrl()).start();
        }
        pointGroup = (LinearLayout) findViewById(R.id.guide_piont_group);
        for (int i = 0; i < guideImagesId.length; i++) {
            View view = createPageView();
            View mpagerBg = view.findViewById(R.id.guide_pageper_bg);
            mpagerBg.setBackgroundResource(guideImagesId[i]);
            ImageView point = createPointView();
            // The first dot starts with the current-page image because the pager opens on page 0.
            if (i == 0) {
                point.setBackgroundResource(pointDrawables[1]);
            } else {
                point.setBackgroundResource(pointDrawables[0]);
            }
            pointGroup.addView(point);
            pagerAdapter.views.add(view);
            pagerAdapter.notifyDataSetChanged();
        }

        viewPager.setAdapter(pagerAdapter);
        // Keeps up to four pages on each side of the current one alive, so a short guide keeps all
        // its pages created while swiping.
        viewPager.setOffscreenPageLimit(4);
        viewPager.setOnPageChangeListener(this);
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {
    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {
    }

    @Override
    public void onPageSelected(int arg0) {
        // Children are matched to pages by their position in the group, including the ad dot
        // appended at the end.
        LinearLayout group = (LinearLayout) findViewById(R.id.guide_piont_group);
        for (int i = 0; i < group.getChildCount(); i++) {
            if (group.getChildAt(i) instanceof ImageView) {
                ImageView img = (ImageView) group.getChildAt(i);
                if (i == arg0) {
                    img.setBackgroundResource(pointDrawables[1]);
                } else {
                    img.setBackgroundResource(pointDrawables[0]);
                }
            }
        }
    }
}
