/*
 * Shares through the generic MMCUtil share views rather than a specific app: text and link-style
 * content go to goShareView, and images go to goSharePhoto. Web page, music and video calls first
 * append their URL to the body, so only the text plus the link is shared and the bitmap is not
 * used.
 */
package oms.mmc.social.plugin;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import java.io.File;

import oms.mmc.social.R;
import oms.mmc.util.MMCUtil;
import oms.mmc.util.Util;

/**
 * 其他分享类
 */
public class OtherSocialPlugin extends SocialPlugin {

	OtherSocialPlugin(Context context) {
		super(context);
	}

	@Override
	public int getId() {
		return OTHER_ID;
	}

	@Override
	public String getTag() {
		return OTHER_TAG;
	}
	
	@Override
	public Drawable getIcon() {
		return getDrawable(R.drawable.oms_mmc_socail_more_icon);
	}

	@Override
	public String getTitle() {
		return getString(R.string.oms_mmc_social_more);
	}

	@Override
	public void shareText(Context context, String title, String desc) {
		// desc is passed as both of the last two arguments.
		MMCUtil.goShareView(context, title, desc, desc);
	}

	@Override
	public void shareWebPage(Context context, String targetUrl, Bitmap bitmap, String title, String desc) {
		if (!Util.isEmpty(targetUrl) && (desc == null || !desc.contains(targetUrl))) {
			if (desc == null) desc = "";
			desc = new StringBuilder(desc).append(" ").append(targetUrl).toString();
		}
		MMCUtil.goShareView(context, title, desc, desc);
	}

	@Override
	public void shareImage(Context context, File mFile, String title, String desc) {
		// The argument order differs from goShareView: desc, then title, then desc again.
		MMCUtil.goSharePhoto(context, mFile, desc, title, desc);
	}

	@Override
	public void shareMusic(Context context, String musicUrl, Bitmap bitmap, String title, String desc) {
		if (!Util.isEmpty(musicUrl) && (desc == null || !desc.contains(musicUrl))) {
			if (desc == null) desc = "";
			desc = new StringBuilder(desc).append(" ").append(musicUrl).toString();
		}
		MMCUtil.goShareView(context, title, desc, desc);
	}

	@Override
	public void shareVideo(Context context, String videoUrl, Bitmap bitmap, String title, String desc) {
		if (!Util.isEmpty(videoUrl) && (desc == null || !desc.contains(videoUrl))) {
			if (desc == null) desc = "";
			desc = new StringBuilder(desc).append(" ").append(videoUrl).toString();
		}
		MMCUtil.goShareView(context, title, desc, desc);
	}

}
