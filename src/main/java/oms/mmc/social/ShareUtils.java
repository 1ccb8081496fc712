/*
 * Sends a share intent straight to the Twitter app. An image is attached only when the file exists
 * and FileProvider can map it to a content URI; otherwise the share falls back to plain text. If
 * Twitter is not installed, a toast is shown.
 */
package oms.mmc.social;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.content.FileProvider;
import android.widget.Toast;

import java.io.File;

import oms.mmc.util.L;

/**
 * 直接分享到指定的客户端
 */
public class ShareUtils {

	private static final String TWITTER_PACKAGE = "com.twitter.android";

	/**
	 * 用 Twitter 客户端分享文字，给了图片文件时一并分享图片（FileProvider 地址，authority "&lt;包名&gt;.fileprovider"，
	 * 文件须在 res/xml/oms_mmc_file_paths.xml 所列目录下，否则只分享文字）。
	 * 没有安装 Twitter 时提示。
	 */
	public static void shareToTwitter(Context context, String title, String subject, String text, File imageFile) {
		Intent intent = new Intent(Intent.ACTION_SEND);
		// setPackage limits the intent to Twitter, so no chooser appears and no other app can
		// receive it.
		intent.setPackage(TWITTER_PACKAGE);
		Uri uri = null;
		if (imageFile != null && imageFile.exists()) {
			try {
				uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", imageFile);
			} catch (IllegalArgumentException e) {
				L.w("图片不在可分享的目录下: " + imageFile, e);
			}
		}
		if (uri != null) {
			intent.setType("image/*");
			intent.putExtra(Intent.EXTRA_STREAM, uri);
			// ClipData carries the URI as well, so the read grant below also covers it.
			intent.setClipData(ClipData.newRawUri(null, uri));
			intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
		} else {
			intent.setType("text/plain");
		}
		if (subject != null) {
			intent.putExtra(Intent.EXTRA_SUBJECT, subject);
		}
		// The title is sent as the text when text is null.
		intent.putExtra(Intent.EXTRA_TEXT, text != null ? text : title);
		if (!(context instanceof Activity)) {
			// A non-Activity context cannot start an activity without NEW_TASK.
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		try {
			context.startActivity(intent);
		} catch (ActivityNotFoundException e) {
			Toast.makeText(context, R.string.oms_mmc_social_nofound_app, Toast.LENGTH_SHORT).show();
		}
	}
}
