/*
 * Shares to Twitter through ShareUtils, sending the text both as the first text argument and as
 * the body, and attaching a file only for images. URL-based shares fold the URL into the text, and
 * bitmaps are not used. When parsing its XML element, the plugin switches itself off if the
 * Twitter app is not installed.
 */
package oms.mmc.social.plugin;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import java.io.File;

import oms.mmc.social.R;
import oms.mmc.social.ShareUtils;
import oms.mmc.social.util.ElementUtil;
import oms.mmc.util.PackageUtil;

import org.w3c.dom.Element;

public class TwitterSocialPlugin extends SocialPlugin {
	public static final String TWITTER_PACKAGENAME = "com.twitter.android";

	static final String TWITTER_KEY_CONSUMERKEY = "ConsumerKey";
	static final String TWITTER_KEY_CONSUMERSECRET = "ConsumerSecret";
	static final String TWITTER_KEY_CALLBACKURL = "CallbackUrl";

	private String consumerKey;
	private String consumerSecret;
	private String callbackUrl;

	TwitterSocialPlugin(Context context) {
		super(context);
	}

	public String getConsumerKey() {
		return consumerKey;
	}

	public String getConsumerSecret() {
		return consumerSecret;
	}

	@Override
	public void shareText(Context context, String subject, String text) {
		// The text fills both the first text slot and the body; the subject goes in between.
		ShareUtils.shareToTwitter(context, text, subject, text, null);
	}

	@Override
	public void shareWebPage(Context context, String url, Bitmap bitmap, String subject, String text) {
		// text中不含url时追加url
		if (!text.contains(url)) {
			// For example text Hi and a url not found in it become Hi, a space and the url; a text
			// already containing the url is left as is. A null text or url throws here.
			text += " " + url;
		}
		ShareUtils.shareToTwitter(context, text, subject, text, null);
	}

	@Override
	public void shareImage(Context context, File imageFile, String subject, String text) {
		ShareUtils.shareToTwitter(context, text, subject, text, imageFile);
	}

	@Override
	public void shareMusic(Context context, String url, Bitmap bitmap, String subject, String text) {
		// text中不含url时追加url
		if (!text.contains(url)) {
			text += " " + url;
		}
		ShareUtils.shareToTwitter(context, text, subject, text, null);
	}

	@Override
	public void shareVideo(Context context, String url, Bitmap bitmap, String subject, String text) {
		// text中不含url时追加url
		if (!text.contains(url)) {
			text += " " + url;
		}
		ShareUtils.shareToTwitter(context, text, subject, text, null);
	}

	@Override
	public int getId() {
		return 8;
	}

	@Override
	public String getTag() {
		return "Twitter";
	}

	@Override
	public Drawable getIcon() {
		return getDrawable(R.drawable.oms_mmc_socail_twitter_icon);
	}

	@Override
	public String getTitle() {
		return getString(R.string.oms_mmc_social_twitter);
	}

	@Override
	void parser(Element element) {
		super.parser(element);
		// Missing key attributes default to empty strings.
		consumerKey = ElementUtil.getStringAttribute(element, TWITTER_KEY_CONSUMERKEY, "");
		consumerSecret = ElementUtil.getStringAttribute(element, TWITTER_KEY_CONSUMERSECRET, "");
		callbackUrl = ElementUtil.getStringAttribute(element, TWITTER_KEY_CALLBACKURL, "");

		// 未安装Twitter客户端时禁用
		PackageInfo packageInfo = PackageUtil.getPackageInfo(mContext, TWITTER_PACKAGENAME);
		if (packageInfo == null) {
			isEnable = false;
		}
	}
}
