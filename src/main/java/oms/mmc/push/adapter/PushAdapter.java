/*
 * Turns a push notification's intent into a PendingIntent for the notification to fire. Each
 * actionN returns a wrapper, started as a service, that carries the notification intent as its
 * enter_intent extra. action3 first rewrites that intent into a download request for
 * TrendsService, with a file name made from its action_content URL. openMMMarket rewrites an
 * intent in place to view a package in the first available market app, or else a web page.
 * getPluginId reads the pluginId meta-data declared for RemindReceiver.
 */
package oms.mmc.push.adapter;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;

import java.util.List;

import oms.mmc.encryption.Base64;
import oms.mmc.push.RemindReceiver;
import oms.mmc.push.TrendsService;
import oms.mmc.util.MMCUtil;

public class PushAdapter {

	/**
	 * action1, action2, action4 and action5 behave alike: they wrap the notification intent
	 * unchanged.
	 */
	public PendingIntent action1(Intent notificationIntent, Context mContext) {
		return getDefaultPendingIntent(notificationIntent, mContext);
	}

	public PendingIntent action2(Intent notificationIntent, Context mContext) {
		return getDefaultPendingIntent(notificationIntent, mContext);
	}

	public PendingIntent action3(Intent notificationIntent, Context mContext) {
		// gotoDownload changes notificationIntent itself, so the wrapper built next carries the
		// download target and extras.
		gotoDownload(notificationIntent, mContext);
		return getDefaultPendingIntent(notificationIntent, mContext);
	}
	
	public PendingIntent action4(Intent notificationIntent, Context mContext) {
		return getDefaultPendingIntent(notificationIntent, mContext);
	}

	public PendingIntent action5(Intent notificationIntent, Context mContext) {
		return getDefaultPendingIntent(notificationIntent, mContext);
	}

	private PendingIntent getDefaultPendingIntent(Intent notificationIntent, Context mContext) {
		Intent intent = new Intent();
		// The wrapper is configured by PushRedirectAdapter before the original is attached.
		// Because of getService, it is delivered to a service, not an activity.
		PushRedirectAdapter.setPostIntent(mContext, intent);
		intent.putExtra("enter_intent", notificationIntent);
		// A time-based request code gives each notification its own PendingIntent, so earlier
		// notifications keep their own extras.
		PendingIntent contentIntent = PendingIntent.getService(mContext, (int) System.currentTimeMillis(), intent, PendingIntent.FLAG_UPDATE_CURRENT);
		return contentIntent;
	}

	/**
	 * 将通知转为下载服务的请求
	 */
	protected void gotoDownload(Intent notificationIntent, Context mContext) {

		// Retargets the same intent object, so extras already on it, such as push_title, stay in
		// place.
		notificationIntent.setClass(mContext, TrendsService.class);
		String url = notificationIntent.getStringExtra("action_content");
		// The name depends only on the URL, so the same URL always yields the same file name.
		String name = getUrlFileName(url);
		notificationIntent.putExtra("name", name);// 下载的文件名
		notificationIntent.putExtra("title", notificationIntent.getStringExtra("push_title"));
		notificationIntent.putExtra("url", url);// 下载的Url
		notificationIntent.putExtra("version", "1");// 下载版本

		DownloadAdapter.setPostIntent(mContext, notificationIntent);

	}

	/**
	 * 将url反复两两取平均缩短到16个字符以内，再转为可用作文件名的Base64
	 */
	private String getUrlFileName(String url) {
		// Each pass halves the length and drops a trailing odd character: a 40-char URL becomes
		// 20, then 10 chars. Each new char is the integer average of a pair; for example, 'a' (97)
		// and 'c' (99) give 'b' (98). URLs of 16 chars or fewer are kept as they are.
		while (url.length() > 16) {
			{
				String item = "";
				for (int i = 0; i < url.length() / 2; i++) {
					char c = (char) ((((int) url.charAt(i * 2)) + ((int) url.charAt(i * 2 + 1))) / 2);
					item += c;

				}
				url = item;
			}
		}
		// '=', '/' and '+' become 'a', 'b' and 'c', so the name has no path separator. getBytes
		// uses the platform default charset.
		return Base64.encode(url.getBytes()).replace('=', 'a').replace('/', 'b').replace('+', 'c');
	}

	/**
	 * 打开MM市场进行下载
	 * @param notificationIntent 
	 * @param mContext 
	 */
	protected void openMMMarket(Intent notificationIntent, Context mContext) {

		// Here action_content is read as a package name, unlike the URL that gotoDownload reads.
		String pkg = notificationIntent.getStringExtra("action_content");
		PackageManager pm = mContext.getPackageManager();

		// The intent is only prepared here. Nothing is started, so the caller decides whether and
		// when to launch it.
		notificationIntent.setAction(Intent.ACTION_VIEW);// 默认操作为浏览
		notificationIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

		Uri localUri;
		try {

			//1:MM
			PackageInfo packageInfo = pm.getPackageInfo("com.aspire.mm", PackageManager.GET_ACTIVITIES);
			for (int i = 0; i < packageInfo.activities.length; i++) {
				if ("com.aspire.mm.app.HotSaleActivity".equals(packageInfo.activities[i].name)) {
					packageInfo = null;
					break;
				}
			}

			if (packageInfo != null) {
				throw new PackageManager.NameNotFoundException();
			}

			notificationIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			notificationIntent.setClassName("com.aspire.mm", "com.aspire.mm.app.HotSaleActivity");
			localUri = Uri.parse("market://details?id=" + pkg);
			notificationIntent.setData(localUri);

		} catch (PackageManager.NameNotFoundException e1) {
			try {
				//2:Omarket
				PackageInfo packageInfo = pm.getPackageInfo("oms.mmarket", PackageManager.GET_ACTIVITIES);
				for (int i = 0; i < packageInfo.activities.length; i++) {
					if ("oms.mmarket.plugin.view.MarketInPluginActivtiy".equals(packageInfo.activities[i].name)) {
						packageInfo = null;
						break;
					}
				}

				if (packageInfo != null) {
					throw new PackageManager.NameNotFoundException();
				}

				notificationIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				notificationIntent.setClassName("oms.mmarket", "oms.mmarket.plugin.view.MarketInPluginActivtiy");
				localUri = Uri.parse("market://details?id=" + pkg);
				notificationIntent.setData(localUri);

			} catch (PackageManager.NameNotFoundException e) {

				//3:3G门户浏览器
				notificationIntent.setData(Uri.parse("http://a.10086.cn/pams2/l/s.do?gId=100002825101377100000572388300000863435&c=1427&j=l&p=72&blockId=17589&ver=2"));
				Intent intent = notificationIntent;
				PackageManager pManager = mContext.getPackageManager();
				// Pins the intent to the package of the first activity that can handle it. If none
				// resolves, no package is set and the intent stays implicit.
				List<ResolveInfo> list = pManager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
				for (ResolveInfo temp : list) {
					intent.setPackage(temp.activityInfo.packageName);
					break;
				}

			}

		}

	}

	public String getPluginId(Context mContext) {
		// Returns null when the component has no meta-data bundle, and also when the bundle has no
		// pluginId key.
		Bundle meta = MMCUtil.getMetaData(mContext, RemindReceiver.class);
		if (meta != null) {
			return meta.getString("pluginId");
		}
		return null;
	}
}
