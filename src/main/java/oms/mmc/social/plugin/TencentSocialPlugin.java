/*
 * Shares to Tencent Weibo through TencentQQHelper, using the AppKey read from the plugin's XML
 * element as the app id. Each share call wraps its arguments in a message with a type code and
 * sends it through shareMessage. When no Weibo client can be got, the message is parked in
 * mTempMessage, and the auth listener's completion callback retries it, so the last request
 * survives an authorization round trip.
 */
package oms.mmc.social.plugin;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.tencent.connect.auth.QQAuth;
import com.tencent.t.Weibo;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import java.io.File;

import oms.mmc.social.MMCShareMessage;
import oms.mmc.social.R;
import oms.mmc.social.util.ElementUtil;
import oms.mmc.social.util.TencentQQHelper;
import oms.mmc.util.L;

import org.w3c.dom.Element;

public class TencentSocialPlugin extends SocialPlugin {

	static final String TENCENT_KEY_APPKEY = "AppKey";
	static final String TENCENT_KEY_APPSECRET = "AppSecret";
	static final String TENCENT_KEY_REDIRECTURI = "RedirectUri";

	private String appKey;
	private String appSecret;
	private String redirectUri;

	/**
	 * Holds at most one pending message; a later failed request replaces an earlier one, and a
	 * sent message clears it.
	 */
	private MMCShareMessage mTempMessage;

	TencentSocialPlugin(Context context) {
		super(context);
	}

	public String getAppKey() {
		return appKey;
	}

	public String getAppSecret() {
		return appSecret;
	}

	public String getRedirectUri() {
		return redirectUri;
	}

	/**
	 * 获取腾讯微博。
	 */
	public Weibo getWeibo(Context context) {
		String appid = getAppKey();

		if (L.Debug) {
			L.d("appid:" + appid);
		}

		// onComplete resends whatever is pending when the callback fires; cancel and error leave
		// the pending message in place.
		QQAuth qqAuth = TencentQQHelper.getQQAuth(context, appid, new IUiListener() {
			@Override
			public void onCancel() {}

			@Override
			public void onComplete(Object arg0) {
				shareMessage(context, mTempMessage);
			}

			@Override
			public void onError(UiError arg0) {}
		});

		// Null when the helper cannot give an auth object, which shareMessage treats as the signal
		// to park the message.
		if (qqAuth == null) { return null; }

		Weibo tencentApi = TencentQQHelper.getWeibo(qqAuth, context, appid);
		return tencentApi;
	}

	private void shareMessage(Context context, MMCShareMessage message) {
		if (message == null) {
			L.d("Message 为空。。");
			return;
		}

		Weibo tencentApi = getWeibo(context);

		if (tencentApi == null) {
			L.d("----> weiboApi 为空");
			mTempMessage = message;
			return;
		}

		// Type codes match the share methods below: 0 text, 1 image from a file path, 3 web page,
		// 4 music, 5 video; the last three all share the text with the URL, and the bitmap is not
		// sent.
		if (message.getType() == 0) {
			TencentQQHelper.shareWeiboText(context, tencentApi, message.getMessage());
		} else if (message.getType() == 1) {
			File imgFile = new File(message.getImageUri());
			TencentQQHelper.shareWeiboPic(context, tencentApi, message.getMessage(), imgFile);
		} else if (message.getType() == 3) {
			TencentQQHelper.shareWeiboUrl(context, tencentApi, message.getMessage(), message.getUrl());
		} else if (message.getType() == 5) {
			TencentQQHelper.shareWeiboUrl(context, tencentApi, message.getMessage(), message.getUrl());
		} else if (message.getType() == 4) {
			TencentQQHelper.shareWeiboUrl(context, tencentApi, message.getMessage(), message.getUrl());
		}

		// Cleared after any dispatch, including a type code with no branch above.
		mTempMessage = null;
	}

	@Override
	public int getId() {
		return 2;
	}

	@Override
	public String getTag() {
		return "TencentWeibo";
	}

	@Override
	public Drawable getIcon() {
		return getDrawable(R.drawable.oms_mmc_socail_tencentweibo_icon);
	}

	@Override
	public String getTitle() {
		return getString(R.string.oms_mmc_social_tencentweibo);
	}

	@Override
	public void shareText(Context context, String subject, String text) {
		MMCShareMessage message = new MMCShareMessage(0, subject, text, null, null, null);
		shareMessage(context, message);
	}

	@Override
	public void shareWebPage(Context context, String url, Bitmap bitmap, String subject, String text) {
		MMCShareMessage message = new MMCShareMessage(3, subject, text, null, url, bitmap);
		shareMessage(context, message);
	}

	@Override
	public void shareImage(Context context, File imageFile, String subject, String text) {
		// imageFile must not be null, since its path is read here.
		MMCShareMessage message = new MMCShareMessage(1, subject, text, imageFile.getAbsolutePath(), null, null);
		shareMessage(context, message);
	}

	@Override
	public void shareMusic(Context context, String url, Bitmap bitmap, String subject, String text) {
		MMCShareMessage message = new MMCShareMessage(4, subject, text, null, url, bitmap);
		shareMessage(context, message);
	}

	@Override
	public void shareVideo(Context context, String url, Bitmap bitmap, String subject, String text) {
		MMCShareMessage message = new MMCShareMessage(5, subject, text, null, url, bitmap);
		shareMessage(context, message);
	}

	@Override
	void parser(Element element) {
		super.parser(element);
		// Missing attributes default to empty strings.
		appKey = ElementUtil.getStringAttribute(element, TENCENT_KEY_APPKEY, "");
		appSecret = ElementUtil.getStringAttribute(element, TENCENT_KEY_APPSECRET, "");
		redirectUri = ElementUtil.getStringAttribute(element, TENCENT_KEY_REDIRECTURI, "");
	}
}
