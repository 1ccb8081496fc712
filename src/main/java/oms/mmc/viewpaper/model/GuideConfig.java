/*
 * Holds the guide screen's settings in one lazily created shared instance whose public fields
 * callers fill in before the guide starts.
 */
package oms.mmc.viewpaper.model;

import oms.mmc.fortunetelling.measuringtools.viewpage.R;

/**
 * 引导界面的配置（单例），在启动引导界面之前设置
 */
public class GuideConfig {

	/**
	 * Created on the first getInstance call and kept for the rest of the process.
	 */
	private static GuideConfig instance;

	/** 每页的背景图；默认为库自带的三张占位页，使引导界面无需设置也能打开 */
	public int[] guideImages = { R.drawable.guide_page_1, R.drawable.guide_page_2, R.drawable.guide_page_3 };

	/** 圆点图：下标0为其他页，下标1为当前页；为null时用界面自带的圆点 */
	public int[] pointImages;

	/** 是否在Wi-Fi下插入推荐应用页 */
	public boolean adEnabled = false;

	/** 推荐应用页的背景，0表示不设 */
	public int adBackgroundRes = 0;

	/** 推荐应用的JSON数据，见GuideModel.newIntance */
	public String jsonData;

	/**
	 * Private so getInstance is the only way to get an instance.
	 */
	private GuideConfig() {
	}

	/**
	 * Synchronized so concurrent first calls get the same object; the fields themselves are read
	 * and written without locking.
	 */
	public static synchronized GuideConfig getInstance() {
		if (instance == null) {
			instance = new GuideConfig();
		}
		return instance;
	}
}
