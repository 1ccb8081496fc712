/*
 * Static holder for the share settings that MMCShareWindow writes before each show, with lookups
 * that fall back when a value is unset. The app name falls back to the package label. The target
 * URL falls back first to the last link found in the shared text, then to a fixed default.
 */
package oms.mmc.social;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 分享配置 Static
 *
 */
public class ShareMessageConfig {

	static final String DEFAULT_APP_URL = "http://m.share-app.example/";
	static String targetUrl = null;
	static String imageUrl = null;
	static String appName = null;
	
	public static String getAppName(Context context) {
		if (appName != null) {
			return appName;
		} else {
			PackageManager packageManager = context.getPackageManager();
			try {
				ApplicationInfo applicationInfo = packageManager.getApplicationInfo(context.getPackageName(), 0);
				return (String) packageManager.getApplicationLabel(applicationInfo);
			} catch (PackageManager.NameNotFoundException e) {
				e.printStackTrace();
				// Returned when the package manager cannot find this app's own package.
				return "未知应用";
			}
		}
	}
	
	public static void setAppName(String name) {
		appName = name;
	}
	
	public static void setTargetUrl(String url) {
		targetUrl = url;
	}

	public static void setImageUrl(String url) {
		imageUrl = url;
	}

	/**
	 * 根据正则表达式得到链接(http://,www.)
	 * @param msg
	 * @return
	 */
	static ArrayList<String> getUrlLinks(String msg) {
		ArrayList<String> links = new ArrayList<String>();
		if(msg == null || "".equals(msg)) {
			return links;
		}
		String regex = "\\(?\\b(http://|www[.])[-A-Za-z0-9+&@#/%?=~_()|!:,.;]*[-A-Za-z0-9+&@#/%=~_()|]";
		Pattern p = Pattern.compile(regex);
		Matcher m = p.matcher(msg);
		while (m.find()) {
			String url = m.group();
			if (url.startsWith("(") && url.endsWith(")")) {
				url = url.substring(1, url.length() - 1);
			}
			links.add(url);
		}
		return links;
	}

	/**
	 * 获取分享链接：优先使用已设置的URL，否则取内容中的链接，都没有则使用默认地址
	 * 
	 * @param content
	 * @return
	 */
	public static String getTargetUrl(String content) {
		if (targetUrl != null && !"".equals(targetUrl)) {
			return targetUrl;
		} else {
			List<String> link = getUrlLinks(content);
			if (link.isEmpty()) {  //如果没有超链接
				return DEFAULT_APP_URL;
			} else {  //这里取最后的一条超链接
				return link.get(link.size() - 1);
			}
		}
	}

	public static String getImageUrl() {
		return imageUrl;
	}

}
