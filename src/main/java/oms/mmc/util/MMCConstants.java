/*
 * Holds the shared string keys and default values used across the library: default
 * external-storage folder paths, manifest metadata keys, intent extra keys, web addresses, a
 * broadcast action and well-known package names. The folder paths are not compile-time constants,
 * so they are computed once when the interface is initialized, by joining the external storage
 * root, the base folder name and then a subfolder name with the platform separator.
 */
package oms.mmc.util;

import android.os.Environment;

import java.io.File;

public interface MMCConstants {

	/**
	 * Key name under which the application id is looked up, not the id itself.
	 */
	public static final String MMC_APPID = "MMC_APPID";

	// ---- 默认数据目录 ---- //
	String WORK_BASE_DIR_NAME = "Immortal";
	/**
	 * The leading dot hides the log folder from ordinary directory listings on Unix-like file
	 * systems, so logs stay out of the user's way.
	 */
	public String WORK_LOG_DIR_NAME = ".log";
	public String WORK_SHARE_DIR_NAME = "share";
	/**
	 * Reads the external storage root at initialization time; with a root of /storage/emulated/0
	 * this becomes /storage/emulated/0/Immortal.
	 */
	public String DEFAULT_SDCARD_WORK_DIR = Environment
			.getExternalStorageDirectory().getAbsolutePath()
			+ File.separator + WORK_BASE_DIR_NAME;
	/**
	 * Built from the work folder, so with the root above it is /storage/emulated/0/Immortal/share.
	 */
	public String DEFAULT_SDCARD_SHARE_DIR = DEFAULT_SDCARD_WORK_DIR
			+ File.separator + WORK_SHARE_DIR_NAME;
	/**
	 * Likewise /storage/emulated/0/Immortal/.log with the root above.
	 */
	public String DEFAULT_SDCARD_LOG_DIR = DEFAULT_SDCARD_WORK_DIR
			+ File.separator + WORK_LOG_DIR_NAME;

	// manifest中的元数据

	/**
	 * 广告来源
	 */
	public static final String MANIFEST_AD_TYPE = "AD_TYPE";
	/**
	 * 广告来源 ADMOB
	 */
	public static final String AD_TYPE_ADMOB = "ADMOB";
	/**
	 * 广告来源 ADMOB v2
	 */
	public static final String AD_TYPE_ADMOBV2 = "ADMOBV2";
	/**
	 * 广告来源 ADSMOGO
	 */
	public static final String AD_TYPE_ADSMOGO = "ADSMOGO";

	/** 信鸽V2的id */
	public static final String APP_PROPERTIES_XG_ACCESS_ID = "XG_V2_ACCESS_ID";
	/** 信鸽V2的Key */
	public static final String APP_PROPERTIES_XG_ACCESS_KEY = "XG_V2_ACCESS_KEY";
	/** 友盟 */
	public static final String APP_PROPERTIES_UMENG_APPKEY = "UMENG_APPKEY";
	/** 友盟 */
	public static final String APP_PROPERTIES_UMENG_CHANNEL = "UMENG_CHANNEL";

	/** app标签 */
	public static final String APP_PROPERTIES_APP_TAGS = "APP_TAGS";

	// Intent

	/** 是否显示广告 */
	public static final String INTETN_IS_SHOW_AD = "isshowad";
	/** 标题的文字 */
	public static final String INTENT_TITLE = "title";
	/** 顶部栏布局 */
	public static final String INTENT_TOP_LAYOUT = "topbarview_layout";

	// url

	/**
	 * 更多应用
	 */
	public static final String MARKET_URL = "http://m.fortune.example/Shop";

	/**
	 * 反馈
	 */
	public static final String FEED_BACK_URL = "http://m.fortune.example/Index/message";

	/**
	 * 最新版本信息
	 */
	public static final String NEW_LINGJI_INFO_URL = "http://plugin.fortune-plugin.example/suanming/plugin/gmlingji/update.txt";

	/** 庙寻 */
	public static final String MIAO_XUN_URL = "http://m.fortune.example/";

	/** 四柱排盘 */
	public static final String QING_SUAN_URL = "http://m.fortune.example/Bazi/zonghe";

	/** 塔罗测试 */
	public static final String URL_WAP_TALUO = "http://m.fortune.example/Index/indexList";

	/** 赞不赞？ */
	public static final String URL_WAP_ZANBU = "http://m.fortune.example/Tools/index/mot/zb/id/4";

	/** 星座 */
	public static final String URL_WAP_XING_ZUO = "http://m.fortune.example/Xz/index/mot/xz/id/1";

	/** 情感 */
	public static final String URL_WAP_QINGAN = "http://m.fortune.example/ljms/Html/Emotions/index.html";

	// 官方微信公众平台
	public static final String LINGJI_WECHAT_URL = "http://weixin.qq.com/r/YOUR_WECHAT_ACCOUNT_ID";

	// 官方facebook地址.
	public static final String LINGJI_FACEBOOK_URL = "https://www.facebook.com/fortuneapp";

	/**
	 * 数据库创建广播 Action
	 */
	public static final String BROADCASE_DATABASE_CREATE = "oms.mmc.broadcase.DATABASE_CREATE";

	/**
	 * A class nested in an interface is implicitly public and static, so these keys are used as
	 * MMCConstants.Extra.TAG and so on. They are generic intent extra names that any screen can
	 * share.
	 */
	final class Extra {
		/**
		 * Tag
		 */
		public static final String TAG = "ext_tag";
		/**
		 * Flag
		 */
		public static final String FLAG = "ext_flag";

		/**
		 * Data
		 */
		public static final String DATA = "ext_data";
		/**
		 * Numbered keys let one intent carry up to ten separate payloads, DATA plus DATA1 to
		 * DATA9, without inventing new names.
		 */
		public static final String DATA1 = "ext_data_1";
		public static final String DATA2 = "ext_data_2";
		public static final String DATA3 = "ext_data_3";
		public static final String DATA4 = "ext_data_4";
		public static final String DATA5 = "ext_data_5";
		public static final String DATA6 = "ext_data_6";
		public static final String DATA7 = "ext_data_7";
		public static final String DATA8 = "ext_data_8";
		public static final String DATA9 = "ext_data_9";
		/**
		 * URI
		 */
		public static final String URI = "ext_uri";
	}

	/** Google Play的包名 */
	public static final String GOOGLE_PLAY_PACKAGE = "com.android.vending";

	/** Facebook的包名 */
	public static final String FACEBOOK_PACKAGE = "com.facebook.katana";

	/** 微信的包名 */
	public static final String WECHAT_PACKAGE = "com.tencent.mm";

	/** 浏览器 */
	public static final String BROWSER_PACKAGE = "com.android.browser";
}
