/*
 * Wraps the Tencent QQ SDK for login and sharing, keeping one process-wide Tencent, QQAuth and
 * Weibo instance in static fields. The token, open id and expiry are saved to a private
 * SharedPreferences file after login and restored when the Tencent instance is first created.
 * getQQAuth returns the cached QQAuth while the session is valid and otherwise starts a login. The
 * QQ share methods fill a Bundle and pass it to shareToQQ or shareToQzone on a new thread, where
 * BaseUIListener toasts the outcome.
 */
package oms.mmc.social.util;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.widget.Toast;

import com.tencent.connect.auth.QQAuth;
import com.tencent.t.Weibo;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.io.File;
import java.util.ArrayList;

import oms.mmc.social.R;
import oms.mmc.social.ShareMessageConfig;
import oms.mmc.util.L;

/**
 * QQ工具类
 */
public class TencentQQHelper {

	/**
	 * Created by the first getTencent call and reused afterwards; the Context and app id of later
	 * calls are ignored.
	 */
	private static Tencent mTencent;
	private static Weibo mWeibo;
	/**
	 * Created by the first getQQAuth call; later app ids are ignored.
	 */
	private static QQAuth mQQAuth;
	// 保存授权的文件名
	final static String SAVE_FILE_NAME = "tencent_token";
	// 授权域
	final static String SCOPE = "add_t,add_pic_t,add_idol,get_info,upload_pic,get_user_info";

	// shared prefrence save key
	static final String ACCESSTOKEN_KEY = "accesstoken";
	/**
	 * Together with ACCESSTOKEN_KEY, these name the values in the tencent_token file. saveAuth
	 * writes them and getTencent reads them, so changing one side stops a saved login from being
	 * restored.
	 */
	static final String OPENID_KEY = "openid";
	static final String EXPIRESIN_KEY = "expiresIn";

	
	/**
	 * 保存授权信息
	 * @param mContext
	 */
	private static void saveAuth(Context mContext) {
		// With no Tencent instance nothing is written; commit writes the three values
		// synchronously, so they are on disk before the caller's listener runs.
		if (mTencent != null) {
			String accesstoken = mTencent.getAccessToken();
			String openid = mTencent.getOpenId();
			long expiresIn = mTencent.getExpiresIn();
			SharedPreferences tencent_token = mContext.getSharedPreferences(
					SAVE_FILE_NAME, Context.MODE_PRIVATE);
			// 保存到tencent_token.xml文件中
			tencent_token.edit().putString(ACCESSTOKEN_KEY, accesstoken)
					.putString(OPENID_KEY, openid)
					.putLong(EXPIRESIN_KEY, expiresIn).commit();
		}
	}

	/**
	 * 获取腾讯实例
	 * @param appid
	 * @return
	 */
	public static Tencent getTencent(Context context, String appid) {
		// Only the first call restores the saved token, with the seconds it has left. With nothing
		// saved, openid and token are null.
		if (mTencent == null) {
			mTencent = Tencent.createInstance(appid, context);
			SharedPreferences tencent_token = context.getSharedPreferences(
					SAVE_FILE_NAME, Context.MODE_PRIVATE);
			String accesstoken = tencent_token.getString(ACCESSTOKEN_KEY, null);
			String openid = tencent_token.getString(OPENID_KEY, null);
			long expiresin = tencent_token.getLong(EXPIRESIN_KEY, 0);
			mTencent.setOpenId(openid);
			// The saved expiry is taken as an epoch time in milliseconds: a value 60000 ahead of
			// now becomes "60", and the default 0 gives a large negative count.
			mTencent.setAccessToken(accesstoken, String.valueOf((expiresin - System.currentTimeMillis()) / 1000));
		}
		return mTencent;
	}

	/**
	 * 获取qq授权
	 * @param context
	 * @param appid
	 * @param listener
	 * @return
	 */
	public static QQAuth getQQAuth(final Context context, String appid, final IUiListener listener) {
		if (mQQAuth == null) {
			mQQAuth = QQAuth.createInstance(appid, context);
		}
		// When there is no QQAuth or the shared session is invalid, a login is started and null is
		// returned, so the caller learns the outcome only through listener; otherwise the cached
		// QQAuth comes back.
		if (mQQAuth == null || !getTencent(context, appid).isSessionValid()) {
			// Wraps the caller's listener so that every outcome shows a toast first. A successful
			// login saves the token before listener.onComplete runs, so the caller already sees
			// the stored values.
			final IUiListener oauthListener = new IUiListener() {
				
				@Override
				public void onError(UiError e) {
					if (L.Debug) {
						L.d("授权失败:"+e.errorMessage+" "+e.errorDetail);
					}
					String msg  = context.getString(R.string.oms_mmc_social_auth_failed)+":"+e.errorMessage;
					Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
					if (listener != null) {
						listener.onError(e);
					}
				}

				@Override
				public void onComplete(Object arg0) {
					TencentQQHelper.saveAuth(context);
					L.d("授权成功--->执行缓存任务");
					Toast.makeText(context, R.string.oms_mmc_social_auth_success, Toast.LENGTH_SHORT).show();
					if (listener != null) {
						listener.onComplete(arg0);
					}
				}

				@Override
				public void onCancel() {
					L.d("授权取消。。");
					Toast.makeText(context, R.string.oms_mmc_social_auth_canceled, Toast.LENGTH_SHORT).show();
					if (listener != null) {
						listener.onCancel();
					}
				}
			};
			// 用户未登录过
			if (mQQAuth.getQQToken().getOpenId() == null) {
				Toast.makeText(context, R.string.oms_mmc_social_auth_now, Toast.LENGTH_LONG).show();
			} else {
				Toast.makeText(context, R.string.oms_mmc_social_auth_timeout, Toast.LENGTH_LONG).show();
			}
			Tencent mTencent = getTencent(context, appid);
			boolean isSupport = mTencent.isSupportSSOLogin((Activity) context);
			if (L.Debug) {
				L.d("是否支持:"+isSupport);
			}
			// context is cast to Activity here and for the SSO check, so on this path getQQAuth
			// needs an Activity or it throws ClassCastException.
			mTencent.login((Activity)context, SCOPE, oauthListener);
			return null;
		}
		return mQQAuth;
	}

	/**
	 * 获取微博对象
	 * @param mQQAuth
	 * @param context
	 * @return
	 */
	public static Weibo getWeibo(QQAuth mQQAuth, Context context, String appid) {
		// Built once from the Tencent instance's token. Later arguments are ignored.
		if (mWeibo == null) {
			mWeibo = new Weibo(context, getTencent(context, appid).getQQToken());
		}
		return mWeibo;
	}

	/**
	 * Writes the bitmap to a file through BitmapUtil.getBitmapFile and records its path under
	 * imageLocalUrl. Platform 1 gets a one-element list plus an empty imageUrl list, and any other
	 * value gets a single string. With no saved file, no local path is added.
	 */
	private static void setImageParams(int platform, Bundle params, Bitmap image) {
		File imageFile = null;
		if (image != null) {
			imageFile = BitmapUtil.getBitmapFile(image);
		}
		if (platform == 1) {
			if (imageFile != null) {
				ArrayList<String> localImageUrl = new ArrayList<String>();
				localImageUrl.add(imageFile.getAbsolutePath());
				params.putStringArrayList("imageLocalUrl", localImageUrl);
			}
			params.putStringArrayList("imageUrl", new ArrayList<String>());
		} else {
			if (imageFile != null) {
				params.putString("imageLocalUrl", imageFile.getAbsolutePath()); // 设置要分享的内容，只支持单张图片。
			}
		}
	}
	
	/**
	 * 分享纯文本
	 * @param mqqAuth
	 * @param type
	 * @param activity
	 * @param appname
	 * @param title
	 * @param message
	 */
	public static void shareText(Tencent mqqAuth, int type, Activity activity, String appname, String title, String message) {
		final Bundle params = new Bundle();
        params.putString("title", title);
        params.putString("summary", message);
        params.putString("targetUrl", ShareMessageConfig.getTargetUrl(message));
        params.putString("appName", appname);
        // Type 0 shares to QQ with req_type 1 and cflag 0; any other type shares to Qzone with
        // req_type 0 and an empty imageUrl list.
        if (type == 0) {
    		params.putInt("req_type", 1); // 分享类型
			params.putInt("cflag", 0);
			doShareToQQ(mqqAuth, activity, params);
		} else {
			params.putInt("req_type", 0);
			params.putStringArrayList("imageUrl", new ArrayList<String>());
			doShareToQzone(mqqAuth, activity, params);
		}
	}
	
	/**
	 * QQ分享图片
	 * @param mqqAuth
	 * @param type
	 * @param activity
	 * @param appname
	 * @param title
	 * @param message
	 * @param imageFile
	 */
	public static void shareImage(Tencent mqqAuth, int type, Activity activity, String appname, String title, String message, File imageFile) {
		final Bundle params = new Bundle();
        params.putString("title", title);
        params.putString("summary", message);
        params.putString("targetUrl", ShareMessageConfig.getTargetUrl(message));
        params.putString("appName", appname);
        // imageFile must be non-null, since both branches read its path. QQ gets req_type 5 and
        // one path string; Qzone gets req_type 1 and a one-element path list.
        if (type == 0) {
    		params.putInt("req_type", 5);
			params.putInt("cflag", 0);
			params.putString("imageLocalUrl", imageFile.getAbsolutePath()); // 设置要分享的内容，只支持单张图片。还不支持多张
			doShareToQQ(mqqAuth, activity, params);
		} else { // QQ空间
			params.putInt("req_type", 1);
			ArrayList<String> localImageUrl = new ArrayList<String>();
			localImageUrl.add(imageFile.getAbsolutePath());
			params.putStringArrayList("imageLocalUrl", localImageUrl);
			params.putStringArrayList("imageUrl", new ArrayList<String>());
			doShareToQzone(mqqAuth, activity, params);
		}
	}
	
	/***
	 * 分享网页
	 * @param mqqAuth
	 * @param type
	 * @param activity
	 * @param appname
	 * @param title
	 * @param summary
	 * @param targetUrl
	 * @param image
	 */
	public static void shareWebPage(Tencent mqqAuth, int type , Activity activity, String appname, String title, String summary, String targetUrl, Bitmap image) {
		Bundle params = new Bundle();
        params.putString("title", title);
        params.putString("summary", summary);
        params.putString("targetUrl", targetUrl);
        params.putString("appName", appname);
        // The image is saved before the target is chosen, and type is passed on as the platform,
        // so type 1 gets the list form of imageLocalUrl and type 0 the single string.
        setImageParams(type, params, image);
		if (type == 0) {
    		params.putInt("req_type", 1);
			params.putInt("cflag", 0);
			doShareToQQ(mqqAuth, activity, params);
		} else {
			params.putInt("req_type", 0);
			doShareToQzone(mqqAuth, activity, params);
		}
	}
	
	private static void doShareToQQ(final Tencent tencent, final Activity activity, final Bundle params) {
		// The toast appears on the calling thread, and the SDK call then runs on a new thread that
		// gets params as it is, so the caller must not change the Bundle afterwards.
		Toast.makeText(activity, R.string.oms_mmc_social_openclient_tips, Toast.LENGTH_SHORT).show();
		new Thread(new Runnable() {
			
			@Override
			public void run() {
				tencent.shareToQQ(activity, params, new BaseUIListener(activity));
			}
		}).start();
	}
	private static void doShareToQzone(final Tencent tencent, final Activity activity, final Bundle params) {
		Toast.makeText(activity, R.string.oms_mmc_social_openclient_tips, Toast.LENGTH_SHORT).show();
		new Thread(new Runnable() {
			
			@Override
			public void run() {
				tencent.shareToQzone(activity, params, new BaseUIListener(activity));
			}
		}).start();
	}

	/**
	 * 微博图文分享
	 * @param context
	 * @param wb
	 * @param text
	 * @param imageFile
	 */
	public static void shareWeiboPic(Context context, Weibo wb, String text, File imageFile) {
		wb.sendPicText(text, imageFile.getAbsolutePath(), new BaseUIListener(context));
	}
	
	/**
	 * 微博纯文本分享
	 * @param context
	 * @param wb
	 * @param text
	 */
	public static void shareWeiboText(Context context, Weibo wb, String text) {
		wb.sendText(text, new BaseUIListener(context));
	}
	
	

	/**
	 * weibo分享URL
	 * @param context 上下文
	 * @param wb 微博实例
	 * @param text 内容
	 * @param url url地址
	 */
	public static void shareWeiboUrl(Context context, Weibo wb, String text, String url) {
		if (text == null) {
			text = "";
		}
		// The url is appended after a space unless the text already contains it: text "hi" with
		// url "abc" becomes "hi abc", and a null text becomes " abc".
		if ("".equals(text) || !text.contains(url)) {
			text += " " +url;
		}
		wb.sendText(text, new BaseUIListener(context));
	}

	
	/**
	 * Reports a share or post result by toast only and forwards nothing; the stored Context serves
	 * both the string lookup and the toast.
	 */
	static class BaseUIListener implements IUiListener {

		private Context mContext;

		public BaseUIListener(Context context) {
			mContext = context;
		}

		public void onComplete(Object response) {
			L.d("QQ分享成功");
			Toast.makeText(mContext, R.string.oms_mmc_social_share_success, Toast.LENGTH_SHORT).show();
		}

		@Override
		public void onError(UiError e) {
			if (L.Debug) {
				L.d("QQ分享失败:"+e.errorDetail +"  "+e.errorMessage);
			}
			String msg = mContext.getString(R.string.oms_mmc_social_share_fail)+":"+e.errorMessage;
			Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
		}

		@Override
		public void onCancel() {
			L.d("QQ分享取消");
			Toast.makeText(mContext, R.string.oms_mmc_social_share_cancel, Toast.LENGTH_SHORT).show();
		}
	}
}
