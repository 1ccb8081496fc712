/*
 * Hands every share request to FacebookShareActivity: each share method packs its arguments into
 * an MMCShareMessage with its own type code, and shareMessage starts the activity with that
 * message as an extra. The consumer key and secret come from the plugin's XML element in parser,
 * after the base class parses its own attributes.
 */
package oms.mmc.social.plugin;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import java.io.File;

import oms.mmc.social.MMCShareMessage;
import oms.mmc.social.R;
import oms.mmc.social.plugin.facebook.FacebookShareActivity;
import oms.mmc.social.util.ElementUtil;

import org.w3c.dom.Element;

/**
 * Facebook分享类
 */
public class FacebookSocialPlugin extends SocialPlugin {

	/**
	 * Attribute names looked up on the plugin's XML element.
	 */
	static final String FACEBOOK_KEY_CONSUMERKEY = "ConsumerKey";
	static final String FACEBOOK_KEY_CONSUMERSECRET = "ConsumerSecret";

	private String consumerKey;
	private String consumerSecret;

	FacebookSocialPlugin(Context context) {
		super(context);
	}

	@Override
	public int getId() {
		return FACEBOOK_ID;
	}
	
	@Override
	public String getTag() {
		return FACEBOOK_TAG;
	}
	
	@Override
	public Drawable getIcon() {
		return getDrawable(R.drawable.oms_mmc_socail_facebook_icon);
	}

	@Override
	public String getTitle() {
		return getString(R.string.oms_mmc_social_facebook);
	}

	private void shareMessage(Context context, MMCShareMessage sMsg){
		Intent intent = new Intent(context, FacebookShareActivity.class);
		// The receiving activity must read the message under this same key, and putting it in an
		// Intent requires MMCShareMessage to be Serializable or Parcelable.
		intent.putExtra("mmcsharemessage_key", sMsg);
		context.startActivity(intent);
	}
	
	@Override
	public void shareText(Context context, String title, String desc) {
		// Type codes used across this class are text 0, image 1, web page 3, music 4 and video 5;
		// the media URL fills the same slot as the web page URL.
		MMCShareMessage message = new MMCShareMessage(0, title, desc, null, null, null);
		shareMessage(context, message);
	}

	@Override
	public void shareWebPage(Context context, String targetUrl, Bitmap bitmap, String title, String desc) {
		MMCShareMessage message = new MMCShareMessage(3, title, desc, null, targetUrl, bitmap);
		shareMessage(context, message);
	}

	@Override
	public void shareImage(Context context, File mFile, String title, String desc) {
		// mFile must be non-null, since its absolute path is read here.
		MMCShareMessage message = new MMCShareMessage(1, title, desc, mFile.getAbsolutePath(), null, null);
		shareMessage(context, message);
	}

	@Override
	public void shareMusic(Context context, String musicUrl, Bitmap bitmap, String title, String desc) {
		MMCShareMessage message = new MMCShareMessage(4, title, desc, null, musicUrl, bitmap);
		shareMessage(context, message);
	}

	@Override
	public void shareVideo(Context context, String videoUrl, Bitmap bitmap, String title, String desc) {
		MMCShareMessage message = new MMCShareMessage(5, title, desc, null, videoUrl, bitmap);
		shareMessage(context, message);
	}

	@Override
	void parser(Element mElement) {
		super.parser(mElement);

		// Each attribute is read with "" passed as its fallback value.
		this.consumerKey = ElementUtil.getStringAttribute(mElement, FACEBOOK_KEY_CONSUMERKEY, "");
		this.consumerSecret = ElementUtil.getStringAttribute(mElement, FACEBOOK_KEY_CONSUMERSECRET, "");
	}

}
