/*
 * Reads a WeChat app id from a configuration XML element in parser(), then builds one IWXAPI
 * handle from it on the first share and passes every share request to WeiXinHelper with that
 * handle and a false flag. Because the handle is cached, parser() must run before the first
 * getWxApi() call, or the handle is built with an empty app id.
 */
package oms.mmc.social.plugin;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.tencent.mm.sdk.openapi.IWXAPI;

import java.io.File;

import oms.mmc.social.R;
import oms.mmc.social.util.ElementUtil;
import oms.mmc.social.util.WeiXinHelper;

import org.w3c.dom.Element;

/**
 * 微信分享插件
 *
 */
public class WeiXinSocialPlugin extends SocialPlugin {

	static final String WEIXIN_KEY_APPID = "AppId";
	static final String WEIXIN_KEY_BYPASSAPPROVAL = "BypassApproval";

	/**
	 * Created by the first getWxApi() call and reused afterwards; a later change to appId does not
	 * rebuild it.
	 */
	private IWXAPI mIWXApi;
	private String appId = "";
	private boolean byPassApproval;

	WeiXinSocialPlugin(Context context) {
		super(context);
	}

	public IWXAPI getWxApi() {
		if (mIWXApi != null) {
			return mIWXApi;
		} else {
			// Uses whatever appId holds at this moment, which is the empty string if parser() has
			// not run yet.
			mIWXApi = WeiXinHelper.getWxApi(mContext, appId);
			return mIWXApi;
		}
	}

	public String getAppId() {
		return appId;
	}

	@Override
	public int getId() {
		return 5;
	}

	@Override
	public String getTag() {
		return "Wechat";
	}

	@Override
	public Drawable getIcon() {
		return getDrawable(R.drawable.oms_mmc_socail_weixin_icon);
	}

	@Override
	public String getTitle() {
		return getString(R.string.oms_mmc_social_weixin);
	}

	@Override
	public void shareText(Context context, String title, String msg) {
		WeiXinHelper.shareText(getWxApi(), title, msg, false);
	}

	@Override
	public void shareWebPage(Context context, String url, Bitmap thumb, String title, String msg) {
		WeiXinHelper.shareWebPage(getWxApi(), title, msg, url, thumb, false);
	}

	@Override
	public void shareImage(Context context, File imageUri, String title, String msg) {
		WeiXinHelper.shareImage(getWxApi(), title, msg, imageUri, false);
	}

	@Override
	public void shareMusic(Context context, String musicUrl, Bitmap thumb, String title, String msg) {
		WeiXinHelper.shareMusic(getWxApi(), title, msg, musicUrl, thumb, false);
	}

	@Override
	public void shareVideo(Context context, String videoUrl, Bitmap thumb, String title, String msg) {
		WeiXinHelper.shareVideo(getWxApi(), title, msg, videoUrl, thumb, false);
	}

	@Override
	void parser(Element item) {
		super.parser(item);
		// A missing AppId attribute gives the empty string, the same value appId holds before
		// parsing.
		appId = ElementUtil.getStringAttribute(item, WEIXIN_KEY_APPID, "");
		// Defaults to false when the attribute is absent.
		byPassApproval = ElementUtil.getBooleanAttribute(item, WEIXIN_KEY_BYPASSAPPROVAL, false);
	}
}
