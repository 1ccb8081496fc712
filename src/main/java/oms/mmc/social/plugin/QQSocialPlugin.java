/*
 * Shares to QQ through TencentQQHelper: every share method gets a Tencent instance built from the
 * appId parsed from XML, then forwards the content along with the app name and a target code of 0.
 * Music and video are sent as web pages that point at the media URL. Because parser fills appId,
 * it must run before any share call.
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
 * QQ分享类
 */
public class QQSocialPlugin extends SocialPlugin {
	static final String QQ_PACKAGENAME = "com.tencent.mobileqq";

	static final String QQ_KEY_APPID = "AppId";
	static final String QQ_KEY_APPKEY = "AppKey";

	private String appId;
	private String appKey;

	QQSocialPlugin(Context context) {
		super(context);
	}

	public Tencent getTencent(Context context) {
		// The instance is looked up again on each call; appId is still null until parser runs.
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
		// context must be an Activity, since it is cast here; any other Context throws
		// ClassCastException.
		TencentQQHelper.shareText(getTencent(context), 0, (Activity) context, ShareMessageConfig.getAppName(context), title, desc);
	}

	@Override
	public void shareWebPage(Context context, String targetUrl, Bitmap bitmap, String title, String desc) {
		// The target code 0 is the only argument that differs from the matching calls in
		// QzoneSocialPlugin, which pass 1.
		TencentQQHelper.shareWebPage(getTencent(context), 0, (Activity) context, ShareMessageConfig.getAppName(context), title, desc, targetUrl, bitmap);
	}

	@Override
	public void shareImage(Context context, File mFile, String title, String desc) {
		TencentQQHelper.shareImage(getTencent(context), 0, (Activity) context, ShareMessageConfig.getAppName(context), title, desc, mFile);
	}

	@Override
	public void shareMusic(Context context, String musicUrl, Bitmap bitmap, String title, String desc) {
		TencentQQHelper.shareWebPage(getTencent(context), 0, (Activity) context, ShareMessageConfig.getAppName(context), title, desc, musicUrl, bitmap);
	}

	@Override
	public void shareVideo(Context context, String videoUrl, Bitmap bitmap, String title, String desc) {
		TencentQQHelper.shareWebPage(getTencent(context), 0, (Activity) context, ShareMessageConfig.getAppName(context), title, desc, videoUrl, bitmap);
	}

	@Override
	public int getId() {
		return QQ_ID;
	}

	@Override
	public String getTag() {
		return QQ_TAG;
	}

	@Override
	public Drawable getIcon() {
		return getDrawable(R.drawable.oms_mmc_socail_qq_icon);
	}

	@Override
	public String getTitle() {
		return getString(R.string.oms_mmc_social_qq);
	}

	@Override
	void parser(Element mElement) {
		super.parser(mElement);
		// Both values are read with "" as their fallback; before parser runs, getAppId and
		// getAppKey return null.
		this.appId = ElementUtil.getStringAttribute(mElement, QQ_KEY_APPID, "");
		this.appKey = ElementUtil.getStringAttribute(mElement, QQ_KEY_APPKEY, "");
	}
}
