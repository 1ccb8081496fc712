/*
 * Shares to the WeChat timeline through WeiXinHelper, creating the WeChat API object on first use
 * with the AppId read from the plugin's XML element and reusing it afterwards. Every share method
 * hands its arguments to the matching helper call with true as the final flag, and ignores the
 * context it is given.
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
 * 
 * 朋友圈
 */
public class TimeLinesSocialPlugin extends SocialPlugin {

	static final String WEIXIN_KEY_APPID = "AppId";
	static final String WEIXIN_KEY_BYPASSAPPROVAL = "BypassApproval";

	private IWXAPI mIWXApi;

	private String appId = "";
	private boolean byPassApproval;

	TimeLinesSocialPlugin(Context context) {
		super(context);
	}

	/**
	 * 获取IWXAPI实例。
	 */
	public IWXAPI getWxApi() {
		// The first call caches the object built from the current appId, so parser must run before
		// any share; otherwise the object is built with the empty default and kept.
		if (mIWXApi != null) {
			return mIWXApi;
		} else {
			mIWXApi = WeiXinHelper.getWxApi(mContext, appId);
			return mIWXApi;
		}
	}

	@Override
	public int getId() {
		return 6;
	}

	@Override
	public String getTag() {
		return "WechatTimeLine";
	}

	@Override
	public Drawable getIcon() {
		return getDrawable(R.drawable.oms_mmc_socail_timelines_icon);
	}

	@Override
	public String getTitle() {
		return getString(R.string.oms_mmc_social_timelines);
	}

	@Override
	public void shareText(Context context, String subject, String text) {
		WeiXinHelper.shareText(getWxApi(), subject, text, true);
	}

	@Override
	public void shareWebPage(Context context, String url, Bitmap bitmap, String subject, String text) {
		WeiXinHelper.shareWebPage(getWxApi(), subject, text, url, bitmap, true);
	}

	@Override
	public void shareImage(Context context, File imageFile, String subject, String text) {
		WeiXinHelper.shareImage(getWxApi(), subject, text, imageFile, true);
	}

	@Override
	public void shareMusic(Context context, String url, Bitmap bitmap, String subject, String text) {
		WeiXinHelper.shareMusic(getWxApi(), subject, text, url, bitmap, true);
	}

	@Override
	public void shareVideo(Context context, String url, Bitmap bitmap, String subject, String text) {
		WeiXinHelper.shareVideo(getWxApi(), subject, text, url, bitmap, true);
	}

	@Override
	void parser(Element element) {
		super.parser(element);
		// Missing AppId defaults to empty; BypassApproval defaults to false.
		appId = ElementUtil.getStringAttribute(element, WEIXIN_KEY_APPID, "");
		byPassApproval = ElementUtil.getBooleanAttribute(element, WEIXIN_KEY_BYPASSAPPROVAL, false);
	}
}
