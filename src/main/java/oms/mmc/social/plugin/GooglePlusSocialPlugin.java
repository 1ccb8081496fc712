/*
 * Describes the Google+ entry for the share list: its id and tag come from the PluginInterface
 * constants, and its icon and title are loaded from resources through the SocialPlugin helpers
 * getDrawable and getString.
 */
package oms.mmc.social.plugin;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import java.io.File;

import oms.mmc.social.R;

/**
 * Google+分享类
 */
public class GooglePlusSocialPlugin extends SocialPlugin {

	GooglePlusSocialPlugin(Context context) {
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
		return GOOGLE_PLUS_ID;
	}
	
	@Override
	public String getTag() {
		return GOOGLE_PLUS_TAG;
	}
	
	@Override
	public Drawable getIcon() {
		return getDrawable(R.drawable.oms_mmc_socail_googleplus_icon);
	}

	@Override
	public String getTitle() {
		// The title is a string resource, so it follows the device's language settings.
		return getString(R.string.oms_mmc_social_googleplus);
	}

}
