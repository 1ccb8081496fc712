/*
 * Background thread that downloads the icon at imgUrl, stores it as a Drawable on the activity's
 * guideModel, then posts MSG_LOGO_LOADED to the activity's handler so the page is added on the
 * main thread.
 */
package oms.mmc.viewpaper.viewpager;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 在后台线程下载推荐应用的图标，成功后通知GuideHandler
 */
class GuideImageLoader extends Thread {

	/**
	 * Held strongly for the whole download.
	 */
	private final ViewPagerActivity activity;
	private final String imgUrl;

	GuideImageLoader(ViewPagerActivity activity, String imgUrl) {
		this.activity = activity;
		this.imgUrl = imgUrl;
	}

	@Override
	public void run() {
		// A null or empty URL ends the thread without a message.
		if (imgUrl == null || imgUrl.length() == 0) {
			return;
		}
		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) new URL(imgUrl).openConnection();
			// 10000 ms each for connect and read, so a stalled server ends each phase within that
			// bound.
			conn.setConnectTimeout(10000);
			conn.setReadTimeout(10000);
			InputStream in = conn.getInputStream();
			Bitmap bitmap;
			try {
				// decodeStream returns null for data that is not an image, and then no message is
				// sent.
				bitmap = BitmapFactory.decodeStream(in);
			} finally {
				// The stream is closed even if decoding throws.
				in.close();
			}
			if (bitmap != null) {
				// The logo is set before the message is sent, so the handler finds it when the
				// message runs.
				activity.guideModel.setDrawableLogo(new BitmapDrawable(activity.getResources(), bitmap));
				activity.handler.sendEmptyMessage(GuideHandler.MSG_LOGO_LOADED);
			}
		} catch (Exception e) {
			// Any network or decode failure is only printed; no page is added.
			e.printStackTrace();
		} finally {
			if (conn != null) {
				// The connection is released on every path, success or failure.
				conn.disconnect();
			}
		}
	}
}
