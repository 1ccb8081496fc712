/*
 * Wraps the system download service. addDownloadTask checks the address, builds one request and
 * enqueues it, returning the system's task id, or -1 for any failure. Only the application context
 * is kept, so the helper does not hold an Activity.
 */
package oms.mmc.push;

import android.content.Context;
import android.net.Uri;
import android.os.Environment;

/**
 * 下载文件：交给系统的下载服务，下到应用的外部下载目录，通知栏显示进度和完成
 */
public class DownloadManager {

	private final Context context;

	public DownloadManager(Context context) {
		this.context = context.getApplicationContext();
	}

	/**
	 * @param url 下载地址
	 * @param name 保存的文件名
	 * @param title 通知栏标题
	 * @param version 版本，显示在通知栏说明里
	 * @return 下载任务的id，地址为空或无法下载时返回-1
	 */
	public long addDownloadTask(String url, String name, String title, String version) {
		if (url == null || url.length() == 0) {
			return -1;
		}
		android.app.DownloadManager dm = (android.app.DownloadManager) context
				.getSystemService(Context.DOWNLOAD_SERVICE);
		if (dm == null) {
			return -1;
		}
		try {
			// Request only takes http and https addresses; others throw IllegalArgumentException.
			android.app.DownloadManager.Request request = new android.app.DownloadManager.Request(Uri.parse(url));
			request.setTitle(title);
			if (version != null) {
				request.setDescription(version);
			}
			// An empty name falls back to the last path segment; for example, .../files/app.apk
			// gives app.apk. If there is no segment either, no destination is set and the
			// service's default applies.
			String fileName = (name == null || name.length() == 0) ? Uri.parse(url).getLastPathSegment() : name;
			if (fileName != null) {
				request.setDestinationInExternalFilesDir(context, Environment.DIRECTORY_DOWNLOADS, fileName);
			}
			// The notification stays visible during the download and after it completes.
			request.setNotificationVisibility(android.app.DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
			return dm.enqueue(request);
		} catch (Exception e) {
			e.printStackTrace();
			return -1;
		}
	}
}
