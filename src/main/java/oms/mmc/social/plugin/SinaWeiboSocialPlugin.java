/*
 * Shares to Sina Weibo through WeiboHelper: each share method builds the Weibo share API from the
 * parsed app key and passes the content straight through, with dedicated calls for music and
 * video. parser reads the app key, secret, redirect URL and client flag from XML. It then decides
 * whether the plugin stays enabled, based on the installed Weibo client.
 */
package oms.mmc.social.plugin;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.sina.weibo.sdk.api.share.IWeiboShareAPI;

import java.io.File;

import oms.mmc.social.R;
import oms.mmc.social.util.ElementUtil;
import oms.mmc.social.util.WeiboHelper;

import org.w3c.dom.Element;

/**
 * 新浪微博分享类
 */
public class SinaWeiboSocialPlugin extends SocialPlugin {

	static final String SINAWEIBO_KEY_APPKEY = "AppKey";
	static final String SINAWEIBO_KEY_APPSECRET = "AppSecret";
	static final String SINAWEIBO_KEY_REDIRECTURL = "RedirectUrl";
	static final String SINAWEIBO_KEY_SHAREBYAPPCLIENT = "ShareByAppClient";

	private String appKey;
	private String appSecret;
	private String redirectUrl;
	/**
	 * Defaults to true here, and parser also passes true as the fallback when it reads the flag.
	 */
	private boolean shareByAppClient = true; // 是否是打开新浪微博客户端分享的

	SinaWeiboSocialPlugin(Context context) {
		super(context);
	}

	public IWeiboShareAPI getWeiboShareAPI(Context context) {
		// The API object is fetched again on each call from appKey, so appKey must already be
		// parsed.
		return WeiboHelper.getWeiboApi(context, appKey);
	}

	public String getAppKey() {
		return appKey;
	}

	public String getAppSecret() {
		return appSecret;
	}

	public String getRedirectUrl() {
		return redirectUrl;
	}

	@Override
	public int getId() {
		return SINA_WEIBO_ID;
	}

	@Override
	public String getTag() {
		return SINA_WEIBO_TAG;
	}

	@Override
	public Drawable getIcon() {
		return getDrawable(R.drawable.oms_mmc_socail_sinaweibo_icon);
	}

	@Override
	public String getTitle() {
		return getString(R.string.oms_mmc_social_sinaweibo);
	}

	@Override
	public void shareText(Context context, String title, String desc) {
		WeiboHelper.shareText(getWeiboShareAPI(context), title, desc);
	}

	@Override
	public void shareWebPage(Context context, String targetUrl, Bitmap bitmap, String title, String desc) {
		WeiboHelper.shareWebPage(getWeiboShareAPI(context), title, desc, targetUrl, bitmap);
	}

	@Override
	public void shareImage(Context context, File mFile, String title, String desc) {
		WeiboHelper.shareImage(getWeiboShareAPI(context), title, desc, mFile);
	}

	@Override
	public void shareMusic(Context context, String musicUrl, Bitmap bitmap, String title, String desc) {
		WeiboHelper.shareMusic(getWeiboShareAPI(context), title, desc, musicUrl, bitmap);
	}

	@Override
	public void shareVideo(Context context, String videoUrl, Bitmap bitmap, String title, String desc) {
		WeiboHelper.shareVideo(getWeiboShareAPI(context), title, desc, videoUrl, bitmap);
	}

	@Override
	void parser(Element mElement) {
		super.parser(mElement);

		// These reads must come before the enable check, which builds the share API from appKey.
		this.appKey = ElementUtil.getStringAttribute(mElement, SINAWEIBO_KEY_APPKEY, "");
		this.appSecret = ElementUtil.getStringAttribute(mElement, SINAWEIBO_KEY_APPSECRET, "");
		this.redirectUrl = ElementUtil.getStringAttribute(mElement, SINAWEIBO_KEY_REDIRECTURL, "");
		this.shareByAppClient = ElementUtil.getBooleanAttribute(mElement, SINAWEIBO_KEY_SHAREBYAPPCLIENT, true);

		// 仅在已安装且支持分享接口的微博客户端时启用
		IWeiboShareAPI api = getWeiboShareAPI(mContext);
		// This uses mContext from construction, not a share-time context. isEnable is always
		// reassigned here, but a disable set earlier is kept.
		if (!this.isEnable || !api.isWeiboAppInstalled() || !api.isWeiboAppSupportAPI()) {
			// For example, if the XML enables the plugin but no Weibo client is installed,
			// isWeiboAppInstalled() returns false and the plugin ends up disabled even though its
			// configuration said otherwise.
			this.isEnable = false;
		} else {
			// This branch runs only when the base parse left the plugin enabled and the client is
			// both installed and supports the share API.
			this.isEnable = true;
		}

	}

}
