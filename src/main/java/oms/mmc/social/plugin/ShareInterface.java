package oms.mmc.social.plugin;

import android.content.Context;
import android.graphics.Bitmap;

import java.io.File;

/**
 * Share Interface
 */
public interface ShareInterface {

	/**
	 * Share text
	 * @param context
	 * @param title
	 * @param message
	 */
	void shareText(Context context, String title, String message);
	
	/**
	 * Share web page
	 * @param context
	 * @param url
	 * @param thum
	 * @param title
	 * @param text
	 */
	void shareWebPage(Context context, String url, Bitmap thum, String title, String text);
	
	/**
	 * Share image
	 * @param context
	 * @param image
	 * @param title
	 * @param text
	 */
	void shareImage(Context context, File image, String title, String text);
	
	/**
	 * Share music
	 * @param context
	 * @param url
	 * @param thum
	 * @param title
	 * @param text
	 */
	void shareMusic(Context context, String url, Bitmap thum, String title, String text);
	
	/**
	 * Share video
	 * @param context
	 * @param url
	 * @param thum
	 * @param title
	 * @param text
	 */
	void shareVideo(Context context, String url, Bitmap thum, String title, String text);
	
}
