/*
 * Shares to QQ Zone through the same TencentQQHelper calls as QQSocialPlugin, differing only in
 * the target code 1 passed on every call. A Tencent instance is looked up from the parsed appId on
 * each share. Music and video go out as web pages that carry the media URL, and parser must run
 * first so that appId is set.
 */
package oms.mmc.social.plugin;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.tencent.tauth.Tencent;

import java.io.File;

import oms.mmc.social.R;
import oms.mmc.social.ShareMessageConfig;
import oms.mmc.social.util.ElementUtil;
import oms.mmc.social.util.TencentQQHelper;

import org.w3c.dom.Element;

/**
 * QQ空间分享类
 */
public class QzoneSocialPlugin extends SocialPlugin {
	static final String QZONE_PACKAGENAME = "com.qzone";

	/**
	 * Attribute names read from this plugin's XML element in parser.
	 */
	static final String QZONE_KEY_APPID = "AppId";
	static final String QZONE_KEY_APPKEY = "AppKey";
	static final String QZONE_KEY_SHAREBYAPPCLIENT = "ShareByAppClient";

	private String appId;
	private String appKey;
	@SuppressWarnings("unused")
	private boolean shareByAppClient; // 是否是打开QQ空间客户端分享的

	QzoneSocialPlugin(Context context) {
		super(context);
	}

	public Tencent getTencent(Context context) {
		// Each call looks the instance up again; appId is null until parser has run.
		return TencentQQHelper.getTencent(context, appId);
	}

	public String getAppId() {
		return appId;
	}

	public String getAppKey() {
		return appKey;
	}

	@Override
	public void shareText(Context context, String title, String desc) {
		// context is cast to Activity, so callers must pass an Activity or a ClassCastException
		// follows.
		TencentQQHelper.shareText(getTencent(context), 1, (Activity) context, ShareMessageConfig.getAppName(context), title, desc);
	}

	@Override
	public void shareWebPage(Context context, String targetUrl, Bitmap bitmap, String title, String desc) {
		TencentQQHelper.shareWebPage(getTencent(context), 1, (Activity) context, ShareMessageConfig.getAppName(context), title, desc, targetUrl, bitmap);
	}

	@Override
	public void shareImage(Context context, File mFile, String title, String desc) {
		TencentQQHelper.shareImage(getTencent(context), 1, (Activity) context, ShareMessageConfig.getAppName(context), title, desc, mFile);
	}

	@Override
	public void shareMusic(Context context, String musicUrl, Bitmap bitmap, String title, String desc) {
		// Music uses the web-page call with musicUrl as the link, just as video does below.
		TencentQQHelper.shareWebPage(getTencent(context), 1, (Activity) context, ShareMessageConfig.getAppName(context), title, desc, musicUrl, bitmap);
	}

	@Override
	public void shareVideo(Context context, String videoUrl, Bitmap bitmap, String title, String desc) {
		TencentQQHelper.shareWebPage(getTencent(context), 1, (Activity) context, ShareMessageConfig.getAppName(context), title, desc, videoUrl, bitmap);
	}

	@Override
	public int getId() {
		return QZONE_ID;
	}
	
	@Override
	public String getTag() {
		return QZONE_TAG;
	}
	
	@Override
	public Drawable getIcon() {
		return getDrawable(R.drawable.oms_mmc_socail_qzone_icon);
	}

	@Override
	public String getTitle() {
		return getString(R.string.oms_mmc_social_qzone);
	}

	@Override
	void parser(Element mElement) {
		super.parser(mElement);
		// The strings are read with "" as their fallback and the ShareByAppClient flag with false,
		// so a missing flag reads as not sharing through the QQ Zone client.
		this.appId = ElementUtil.getStringAttribute(mElement, QZONE_KEY_APPID, "");
		this.appKey = ElementUtil.getStringAttribute(mElement, QZONE_KEY_APPKEY, "");
		this.shareByAppClient = ElementUtil.getBooleanAttribute(mElement, QZONE_KEY_SHAREBYAPPCLIENT, false);
		if (!this.shareByAppClient) {
		}
	}

}
