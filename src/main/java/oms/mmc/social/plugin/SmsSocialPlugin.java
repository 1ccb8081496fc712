package oms.mmc.social.plugin;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import java.io.File;

import oms.mmc.social.R;

/**
 * Short Message
 */
public class SmsSocialPlugin extends SocialPlugin {

	SmsSocialPlugin(Context context) {
		super(context);
	}

	@Override
	public void shareText(Context context, String title, String desc) {
		Intent intent = new Intent(Intent.ACTION_SEND);
		
		// desc fills the subject, text and sms_body extras, and title goes into none of them.
		intent.putExtra("android.intent.extra.SUBJECT", desc);
		intent.putExtra("android.intent.extra.TEXT", desc);
		intent.putExtra("sms_body", desc);

		// Pinning the package means no chooser appears. If that app is absent, startActivity
		// throws, and the catch below only prints the stack trace, so the user sees nothing.
		intent.setPackage("com.android.mms");
		intent.setType("text/*");
		try {
			context.startActivity(intent);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void shareWebPage(Context context, String targetUrl, Bitmap bitmap, String title, String desc) {

	}

	@Override
	public void shareImage(Context context, File mFile, String title, String desc) {
		Intent intent = new Intent(android.content.Intent.ACTION_SEND);

		intent.putExtra("android.intent.extra.SUBJECT", desc);
		intent.putExtra("android.intent.extra.TEXT", desc);
		intent.putExtra("sms_body", desc);

		intent.setPackage("com.android.mms");
		intent.setType("image/*");
		intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(mFile));
		try {
			context.startActivity(intent);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void shareMusic(Context context, String musicUrl, Bitmap bitmap, String title, String desc) {

	}

	@Override
	public void shareVideo(Context context, String videoUrl, Bitmap bitmap, String title, String desc) {

	}

	@Override
	public int getId() {
		return SHORT_MESSAGE_ID;
	}
	
	@Override
	public String getTag() {
		return SHORT_MESSAGE_TAG;
	}
	
	@Override
	public Drawable getIcon() {
		return getDrawable(R.drawable.oms_mmc_socail_sms_icon);
	}

	@Override
	public String getTitle() {
		return getString(R.string.oms_mmc_social_sms);
	}

}
