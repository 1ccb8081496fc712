/*
 * Shares content by email: the text, web page, music and video calls all route into sendTextEmail,
 * which folds any link into the body and fires an ACTION_SEND intent with the title as the
 * subject.
 */
package oms.mmc.social.plugin;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.Toast;

import java.io.File;

import oms.mmc.social.R;
import oms.mmc.util.Util;

/**
 * EMAIL分享类
 */
public class EmailSocialPlugin extends SocialPlugin {

	EmailSocialPlugin(Context context) {
		super(context);
	}

	@Override
	public void shareText(Context context, String title, String desc) {
		// No link is passed, so the body is sent exactly as given.
		sendTextEmail(context, title, desc, null);
	}

	@Override
	public void shareWebPage(Context context, String targetUrl, Bitmap bitmap, String title, String desc) {
		sendTextEmail(context, title, desc, targetUrl);
	}

	@Override
	public void shareImage(Context context, File mFile, String title, String desc) {
		// no implements
	}

	@Override
	public void shareMusic(Context context, String musicUrl, Bitmap bitmap, String title, String desc) {
		// Music and video take the same path as a web page: only the URL reaches the email, and
		// the bitmap is not used.
		sendTextEmail(context, title, desc, musicUrl);
	}

	@Override
	public void shareVideo(Context context, String videoUrl, Bitmap bitmap, String title, String desc) {
		sendTextEmail(context, title, desc, videoUrl);
	}

	/**
	 * 发送一个文本Email
	 * @param context
	 * @param title
	 * @param desc
	 * @param link 追加到正文末尾的链接，正文已包含时不追加
	 */
	private void sendTextEmail(Context context, String title, String desc, String link) {
		if (!Util.isEmpty(link) && (desc == null || !desc.contains(link))) {
			if (desc == null) desc = "";
			desc = new StringBuilder(desc).append(" ").append(link).toString();
		}
		Intent intent = new Intent(Intent.ACTION_SEND);
		// The message/rfc822 type narrows the choice to apps that handle email messages.
		intent.setType("message/rfc822");
		intent.putExtra(Intent.EXTRA_TEXT, desc);
		intent.putExtra(Intent.EXTRA_SUBJECT, title);
		try {
			// If no app can take the intent, the exception is logged and a long toast with the
			// no-app string is shown instead.
			context.startActivity(intent);
		} catch (Exception e) {
			e.printStackTrace();
			Toast.makeText(context, R.string.oms_mmc_social_nofound_app, Toast.LENGTH_LONG).show();
		}
	}

	@Override
	public int getId() {
		return EMAIL_ID;
	}
	
	@Override
	public String getTag() {
		return EMAIL_TAG;
	}

	@Override
	public Drawable getIcon() {
		return getDrawable(R.drawable.oms_mmc_socail_email_icon);
	}

	@Override
	public String getTitle() {
		return getString(R.string.oms_mmc_social_email);
	}

}
