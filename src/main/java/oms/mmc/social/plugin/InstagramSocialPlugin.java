/*
 * Defines the Instagram share target. Its identity values come from PluginInterface and from
 * resources, and parser extends the base XML parsing by reading the client id, client secret and
 * redirect URI attributes into private fields.
 */
package oms.mmc.social.plugin;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import java.io.File;

import oms.mmc.social.R;
import oms.mmc.social.util.ElementUtil;

import org.w3c.dom.Element;

/**
 * Instagram分享类
 */
public class InstagramSocialPlugin extends SocialPlugin {

	/**
	 * Attribute names looked up on the plugin's XML element; XML attribute names are
	 * case-sensitive, so they must match the configuration exactly.
	 */
	static final String INSTAGRAM_KEY_CLIENTID = "ClientId";
	static final String INSTAGRAM_KEY_CLIENTSECRET = "ClientSecret";
	static final String INSTAGRAM_KEY_REDIRECTURI = "RedirectUri";

	private String clientId;
	private String clientSecret;
	private String redirectUri;

	InstagramSocialPlugin(Context context) {
		super(context);
	}

	@Override
	public void shareText(Context context, String title, String desc) {

	}

	@Override
	public void shareWebPage(Context context, String targetUrl, Bitmap bitmap, String title, String desc) {

	}

	@Override
	public void shareImage(Context context, File mFile, String title, String desc) {

	}

	@Override
	public void shareMusic(Context context, String musicUrl, Bitmap bitmap, String title, String desc) {

	}

	@Override
	public void shareVideo(Context context, String videoUrl, Bitmap bitmap, String title, String desc) {

	}

	@Override
	public int getId() {
		return INSTAGRAM_ID;
	}

	@Override
	public String getTag() {
		return INSTAGRAM_TAG;
	}

	@Override
	public Drawable getIcon() {
		return getDrawable(R.drawable.oms_mmc_socail_instagram_icon);
	}

	@Override
	public String getTitle() {
		return getString(R.string.oms_mmc_social_instagram);
	}

	@Override
	void parser(Element mElement) {
		// The base class parses its shared attributes first; the three Instagram attributes are
		// then read, each with "" passed as its fallback value.
		super.parser(mElement);

		this.clientId = ElementUtil.getStringAttribute(mElement, INSTAGRAM_KEY_CLIENTID, "");
		this.clientSecret = ElementUtil.getStringAttribute(mElement, INSTAGRAM_KEY_CLIENTSECRET, "");
		this.redirectUri = ElementUtil.getStringAttribute(mElement, INSTAGRAM_KEY_REDIRECTURI, "");
	}

}
