package oms.mmc.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.v4.content.FileProvider;
import android.webkit.MimeTypeMap;
import android.widget.Toast;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Locale;
import java.util.Properties;

import oms.mmc.R;
import oms.mmc.app.WebBrowserActivity;
import oms.mmc.tools.BaseLingJiReturn;

/**
 * 分享、跳转市场、反馈、配置读取等通用方法。
 * <p>
 * 分享的图片通过 FileProvider 给出 content:// 地址，authority 为 "&lt;包名&gt;.fileprovider"，
 * 可分享的目录见 res/xml/oms_mmc_file_paths.xml（缓存目录 share/ 与外部存储 Immortal/）。
 */
public class MMCUtil {

	/** FileProvider 的 authority 后缀 */
	private static final String FILE_PROVIDER_SUFFIX = ".fileprovider";
	/** 分享图片的缓存子目录（与 oms_mmc_file_paths.xml 的 cache-path 一致） */
	private static final String SHARE_CACHE_DIR = "share";
	/** 评分、微信关注提示是否已显示过 */
	private static final String PROMPT_PREF_FILE = "oms_mmc_prompt";
	/**
	 * Keys in the prompt preferences file; each is set to true the first time its dialog is shown.
	 */
	private static final String PROMPT_KEY_PINFEN = "pinfen_shown";
	private static final String PROMPT_KEY_WEIXIN = "weixin_shown";

	/**
	 * Filled by loadAppProperties on first use and kept for the life of the process.
	 */
	private static Properties sAppProperties;

	// ---------------- 分享 ----------------

	/**
	 * 把图片存到缓存目录后，用系统的分享选择器分享
	 * @param title 选择器标题
	 * @param subject 主题
	 * @param text 分享文字
	 */
	public static void goSharePhoto(Activity activity, Bitmap bitmap, Bitmap.CompressFormat format, int quality,
			String title, String subject, String text) {
		// JPEG and any other format fall through to jpg; the extension later decides the MIME type
		// in getMimeType.
		String ext = "jpg";
		if (format == Bitmap.CompressFormat.PNG) {
			ext = "png";
		} else if (format == Bitmap.CompressFormat.WEBP) {
			ext = "webp";
		}
		// Fixed name under cache/share/, so each share overwrites the previous image with the same
		// extension; the directory must lie under a FileProvider root or getShareUri returns null.
		File file = new File(new File(activity.getCacheDir(), SHARE_CACHE_DIR), "oms_mmc_share." + ext);
		// A failed save (null bitmap, directory not creatable, compression or IO failure) still
		// lets the user share the text.
		if (!Util.saveBitmap(bitmap, file, format, quality)) {
			L.w("分享图片保存失败，只分享文字");
			goShareView(activity, title, subject, text);
			return;
		}
		goSharePhoto(activity, file, title, subject, text);
	}

	/**
	 * 用系统的分享选择器分享一个图片文件和文字
	 */
	public static void goSharePhoto(Context context, File file, String title, String subject, String text) {
		// A null URI means the file is missing or not reachable through FileProvider, and the
		// share degrades to text only.
		Uri uri = getShareUri(context, file);
		if (uri == null) {
			goShareView(context, title, subject, text);
			return;
		}
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType(getMimeType(file));
		intent.putExtra(Intent.EXTRA_STREAM, uri);
		// The URI also goes into ClipData so that FLAG_GRANT_READ_URI_PERMISSION, which covers the
		// intent's data and ClipData URIs, lets the app picked in the chooser read the file.
		intent.setClipData(ClipData.newRawUri(null, uri));
		intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
		putText(intent, subject, text);
		startChooser(context, intent, title);
	}

	/**
	 * 用系统的分享选择器分享文字
	 */
	public static void goShareView(Context context, String title, String subject, String text) {
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("text/plain");
		putText(intent, subject, text);
		startChooser(context, intent, title);
	}

	private static void putText(Intent intent, String subject, String text) {
		// A null or empty subject is left out; a null text is left out, but an empty text is still
		// sent.
		if (!Util.isEmpty(subject)) {
			intent.putExtra(Intent.EXTRA_SUBJECT, subject);
		}
		if (text != null) {
			intent.putExtra(Intent.EXTRA_TEXT, text);
		}
	}

	private static void startChooser(Context context, Intent intent, String title) {
		Intent chooser = Intent.createChooser(intent, title);
		// Starting an activity from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK, otherwise
		// startActivity throws.
		if (!(context instanceof Activity)) {
			chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		try {
			context.startActivity(chooser);
		} catch (ActivityNotFoundException e) {
			L.w(e.getMessage(), e);
			// No installed app handles the intent; the user gets a short toast instead of a crash.
			Toast.makeText(context, R.string.oms_mmc_share_nofound, Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * FileProvider 地址
	 * @return 文件不存在、不在可分享目录下或没有配置 FileProvider 时为null（这时只分享文字）
	 */
	private static Uri getShareUri(Context context, File file) {
		// Checked first because FileProvider only maps paths and would hand out a URI for a file
		// that does not exist.
		if (file == null || !file.exists()) {
			return null;
		}
		try {
			// The authority is the package name plus ".fileprovider", e.g. package a.b gives
			// a.b.fileprovider; it must match the provider declared in the manifest.
			return FileProvider.getUriForFile(context, context.getPackageName() + FILE_PROVIDER_SUFFIX, file);
		} catch (IllegalArgumentException e) {
			// getUriForFile throws IllegalArgumentException when the file lies outside every
			// configured root; that case ends as text-only sharing.
			L.w(e.getMessage(), e);
			return null;
		}
	}

	private static String getMimeType(File file) {
		String name = file.getName();
		// lastIndexOf picks the final extension, e.g. "x.tar.png" gives "png", which is
		// lower-cased before the lookup so "PNG" matches too.
		int dot = name.lastIndexOf('.');
		if (dot >= 0) {
			String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(name.substring(dot + 1).toLowerCase(Locale.US));
			if (type != null) {
				return type;
			}
		}
		// No dot or an extension MimeTypeMap does not know falls back to the generic image type.
		return "image/*";
	}

	// ---------------- 跳转 ----------------

	/**
	 * 意见反馈：在内置浏览器中打开反馈页，标题为应用名
	 */
	public static void goAdvise(Activity activity, String appName) {
		// Opens the library's WebBrowserActivity at the fixed feedback URL, passing the app name
		// as the page title.
		Intent intent = new Intent(activity, WebBrowserActivity.class);
		intent.putExtra(WebBrowserActivity.EXTRA_URL, MMCConstants.FEED_BACK_URL);
		intent.putExtra(MMCConstants.INTENT_TITLE, appName);
		activity.startActivity(intent);
	}

	/**
	 * 打开 Google Play 上该应用的页面；没有 Play 商店时打开网页版
	 */
	public static void goGooglePlay(Activity activity, String packageName) {
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName));
		// Restricting the intent to the Play package keeps other market apps from answering; when
		// Play is absent startActivity throws and the web page opens instead.
		intent.setPackage(MMCConstants.GOOGLE_PLAY_PACKAGE);
		try {
			activity.startActivity(intent);
		} catch (ActivityNotFoundException e) {
			openWebPage(activity, "https://play.google.com/store/apps/details?id=" + packageName);
		}
	}

	/**
	 * 到应用市场给本应用评分
	 */
	public static void goMark(Activity activity) {
		goMark(activity, activity.getPackageName());
	}

	/**
	 * 打开应用市场中该应用的页面（market://）；没有市场应用时打开网页版
	 */
	public static void goMark(Context context, String packageName) {
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName));
		// Unlike goGooglePlay, no package is set here, so any installed market app may answer.
		if (!(context instanceof Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		try {
			context.startActivity(intent);
		} catch (ActivityNotFoundException e) {
			openWebPage(context, "https://play.google.com/store/apps/details?id=" + packageName);
		}
	}

	private static void openWebPage(Context context, String url) {
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
		if (!(context instanceof Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		try {
			context.startActivity(intent);
		} catch (ActivityNotFoundException e) {
			// Nothing can show the web page either; the failure is only logged.
			L.w(e.getMessage(), e);
		}
	}

	/**
	 * 打开灵机妙算（已安装时启动它，否则在内置浏览器中打开应用的 LJURL 页面）
	 */
	public static void goLingJiMiaoXun(Activity activity) {
		// Launches the installed app when its package info is found and the launch succeeds;
		// otherwise falls through to the web page.
		PackageInfo info = BaseLingJiReturn.getCurrentLingJiMiaoXuanPackageInfo(activity);
		if (info != null && PackageUtil.openApplication(activity, info.packageName)) {
			return;
		}
		// The URL comes from a string resource of another R class, so that resource must exist in
		// the build.
		WebBrowserActivity.goBrowser(activity, activity.getString(
				oms.mmc.fortunetelling.measuringtools.xingmingcesuan.R.string.LJURL));
	}

	// ---------------- 配置 ----------------

	/**
	 * 支付宝商品名：前缀（为null时用应用名）+ "_" + 名称
	 */
	public static String getAliPayShopName(Context context, String prefix, String name) {
		// A null prefix falls back to the app label, e.g. label X and name Y give "X_Y"; an empty
		// prefix is kept and gives "_Y".
		if (prefix == null) {
			prefix = getAppLabel(context);
		}
		return prefix + "_" + name;
	}

	private static String getAppLabel(Context context) {
		ApplicationInfo info = context.getApplicationInfo();
		return info.loadLabel(context.getPackageManager()).toString();
	}

	/**
	 * 读取 assets/app.properties 中的配置
	 * @return 没有该项或没有该文件时为null
	 */
	public static String getAppProperties(Context context, String key) {
		// Loaded once per process; edits to the file after the first call, or a first load that
		// failed, are not picked up again.
		Properties p = loadAppProperties(context);
		return p.getProperty(key);
	}

	private static synchronized Properties loadAppProperties(Context context) {
		// The method is synchronized so concurrent first calls read the file once and share the
		// result.
		if (sAppProperties == null) {
			Properties p = new Properties();
			InputStream is = null;
			try {
				is = context.getAssets().open("app.properties");
				// Read as UTF-8 through a Reader so Chinese values load correctly; Properties.load
				// on a raw InputStream would decode ISO-8859-1.
				p.load(new InputStreamReader(is, "UTF-8"));
			} catch (IOException e) {
				// A missing file leaves p empty, and getAppProperties then returns null for every
				// key.
				L.w("没有找到 assets/app.properties: " + e.getMessage());
			} finally {
				if (is != null) {
					try {
						is.close();
					} catch (IOException e) {
						// ignore
					}
				}
			}
			// Even an empty Properties is cached, so the file is opened at most once.
			sAppProperties = p;
		}
		return sAppProperties;
	}

	/**
	 * 界面文字的字形：0 = 简体，1 = 繁体（台湾、香港、澳门或 Hant 文字的中文）。
	 * 其他语言一律按简体（本应用的文字是简体中文）。
	 */
	public static int getCountryCode(Context context) {
		Configuration config = context.getResources().getConfiguration();
		// An empty locale list falls back to the JVM default locale.
		Locale locale = config.getLocales().isEmpty() ? Locale.getDefault() : config.getLocales().get(0);
		// Any non-Chinese language, e.g. en-US, gives 0.
		if (!"zh".equals(locale.getLanguage())) {
			return 0;
		}
		// Script is checked before region, so zh-Hant-CN gives 1 and zh-Hans-HK gives 0.
		if ("Hant".equals(locale.getScript())) {
			return 1;
		}
		if ("Hans".equals(locale.getScript())) {
			return 0;
		}
		// Without a script the region decides: zh-TW, zh-HK and zh-MO give 1, while zh-CN or plain
		// zh give 0.
		String country = locale.getCountry();
		if ("TW".equals(country) || "HK".equals(country) || "MO".equals(country)) {
			return 1;
		}
		return 0;
	}

	/**
	 * dp 转 px（四舍五入）
	 */
	public static int dipTopx(Context context, float dp) {
		float density = context.getResources().getDisplayMetrics().density;
		// Adding 0.5 before the cast rounds positive values to nearest, e.g. 1 dp at density 1.5
		// gives 1.5 + 0.5 = 2.0, so 2 px; 3 dp at density 2.75 gives 8.25 + 0.5 = 8.75, so 8 px.
		return (int) (dp * density + 0.5f);
	}

	// ---------------- 退出时的提示 ----------------

	/**
	 * 评分提示，只显示一次。确定：打开市场评分页；两个按钮都会回调 listener。
	 * @return 这次显示了窗口为true；以前已显示过为false
	 */
	public static boolean showPinfenDialog(final Activity activity, Drawable icon,
			final DialogInterface.OnClickListener listener) {
		// The flag is written before the dialog appears, so the prompt counts as shown even if the
		// user leaves without pressing a button.
		if (!markPromptShown(activity, PROMPT_KEY_PINFEN)) {
			return false;
		}
		showPrompt(activity, icon, activity.getString(R.string.oms_mmc_gm_pinfen_dialogtext),
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Both buttons share this listener; which tells them apart, and only the
						// positive button opens the market.
						if (which == DialogInterface.BUTTON_POSITIVE) {
							goMark(activity);
						}
						// The caller's listener runs after the market is opened, for either
						// button.
						if (listener != null) {
							listener.onClick(dialog, which);
						}
					}
				});
		return true;
	}

	/**
	 * 关注微信公众号提示，只显示一次。确定：打开微信（未安装时提示）；两个按钮都会回调 listener。
	 * @return 这次显示了窗口为true；以前已显示过为false
	 */
	public static boolean showWeiXinDialog(final Activity activity, Drawable icon,
			final DialogInterface.OnClickListener listener) {
		if (!markPromptShown(activity, PROMPT_KEY_WEIXIN)) {
			return false;
		}
		showPrompt(activity, icon, activity.getString(R.string.oms_mmc_gm_weixin_dialogtext),
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Short-circuit: WeChat is launched only for the positive button, and the
						// toast appears only when that launch fails.
						if (which == DialogInterface.BUTTON_POSITIVE
								&& !PackageUtil.openApplication(activity, MMCConstants.WECHAT_PACKAGE)) {
							Toast.makeText(activity, R.string.oms_mmc_notfoundweixin, Toast.LENGTH_SHORT).show();
						}
						if (listener != null) {
							listener.onClick(dialog, which);
						}
					}
				});
		return true;
	}

	/**
	 * 记下该提示已显示
	 * @return 以前没显示过为true
	 */
	private static boolean markPromptShown(Context context, String key) {
		SharedPreferences sp = context.getSharedPreferences(PROMPT_PREF_FILE, Context.MODE_PRIVATE);
		// Already shown: returns false without a dialog so the caller can take its normal path.
		if (sp.getBoolean(key, false)) {
			return false;
		}
		// commit writes synchronously, so the flag is stored before the dialog shows; nothing here
		// ever clears it.
		sp.edit().putBoolean(key, true).commit();
		return true;
	}

	private static void showPrompt(Activity activity, Drawable icon, String message,
			DialogInterface.OnClickListener onClick) {
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		// A null icon leaves the dialog without one.
		if (icon != null) {
			builder.setIcon(icon);
		}
		// The dialog title is always the app label, whichever prompt is shown.
		builder.setTitle(getAppLabel(activity));
		builder.setMessage(message);
		// One listener for both buttons; callers tell them apart by the which argument.
		builder.setPositiveButton(R.string.oms_mmc_confirm, onClick);
		builder.setNegativeButton(R.string.oms_mmc_cancel, onClick);
		builder.show();
	}
}
