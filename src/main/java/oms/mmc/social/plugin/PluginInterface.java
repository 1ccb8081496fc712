/*
 * Declares the identity constants and state accessors that every share plugin exposes: a numeric
 * id and a string tag per platform, plus the sort order, the enabled flag and queries for each
 * supported content type.
 */
package oms.mmc.social.plugin;

public interface PluginInterface {

	/**
	 * The ids run from 1 to 13 without gaps or repeats, and each tag below pairs with the id of
	 * the same name.
	 */
	int SINA_WEIBO_ID = 1;
	int TENCENT_WEIBO_ID = 2;
	int QZONE_ID = 3;
	int QQ_ID = 4;
	int WECHAT_ID = 5;
	int WECHAT_TIMELINE_ID = 6;
	int FACEBOOK_ID = 7;
	int TWITTER_ID = 8;
	int INSTAGRAM_ID = 9;
	int GOOGLE_PLUS_ID = 10;
	int EMAIL_ID = 11;
	int SHORT_MESSAGE_ID = 12;
	int OTHER_ID = 13;

	String SINA_WEIBO_TAG = "SinaWeibo";
	String TENCENT_WEIBO_TAG = "TencentWeibo";
	String QZONE_TAG = "QZone";
	String QQ_TAG = "QQ";
	String WECHAT_TAG = "Wechat";
	String WECHAT_TIMELINE_TAG = "WechatTimeLine";
	String FACEBOOK_TAG = "Facebook";
	String TWITTER_TAG = "Twitter";
	String INSTAGRAM_TAG = "Instagram";
	String GOOGLE_PLUS_TAG = "GooglePlus";
	String EMAIL_TAG = "Email";
	String SHORT_MESSAGE_TAG = "ShortMessage";
	String OTHER_TAG = "Other";

	int getSortId();

	void setSortId(int sortId);

	boolean isEnable();

	void setEnable(boolean enable);

	boolean isSuportShareText();

	boolean isSuportShareWebPage();

	boolean isSuportShareImage();

	boolean isSuportShareMusic();

	boolean isSuportShareVideo();
}
