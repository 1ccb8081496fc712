/*
 * Builds Sina Weibo share requests and sends them through the share API that getWeiboApi creates
 * and registers. Each share method puts the text into a message, adding a media object beside it
 * for image, web page, music and video shares. It tags the request with the current time in
 * milliseconds as its transaction id and returns what sendRequest reports. Plain text goes out as
 * a WeiboMessage and every other kind as a WeiboMultiMessage; getWeiboAuth only constructs an auth
 * object for the caller.
 */
package oms.mmc.social.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.sina.weibo.sdk.api.ImageObject;
import com.sina.weibo.sdk.api.MusicObject;
import com.sina.weibo.sdk.api.TextObject;
import com.sina.weibo.sdk.api.VideoObject;
import com.sina.weibo.sdk.api.WebpageObject;
import com.sina.weibo.sdk.api.WeiboMessage;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.api.share.IWeiboShareAPI;
import com.sina.weibo.sdk.api.share.SendMessageToWeiboRequest;
import com.sina.weibo.sdk.api.share.SendMultiMessageToWeiboRequest;
import com.sina.weibo.sdk.api.share.WeiboShareSDK;
import com.sina.weibo.sdk.auth.WeiboAuth;
import com.sina.weibo.sdk.utils.Utility;

import java.io.File;

public class WeiboHelper {

	/**
	 * 获取微博API实例
	 * @param context
	 * @param appkey
	 * @return
	 */
	public static IWeiboShareAPI getWeiboApi(Context context, String appkey) {
		IWeiboShareAPI mWeiboApi = WeiboShareSDK.createWeiboAPI(context, appkey);
		// registerApp runs on every call, so each new instance is registered before it is
		// returned; callers can keep one instance instead of calling again.
		mWeiboApi.registerApp();
		return mWeiboApi;
	}

	/**
	 * 获取微博WeiboAuth
	 * @param context
	 * @param appkey
	 * @param redirect_url
	 * @param scope
	 * @return
	 */
	public static WeiboAuth getWeiboAuth(Context context, String appkey, String redirect_url, String scope) {
		return new WeiboAuth(context, appkey, redirect_url, scope);
	}

	/**
	 * 微博纯文本分享
	 * @param mWeiboApi
	 * @param title
	 * @param text
	 * @return
	 */
	public static boolean shareText(IWeiboShareAPI mWeiboApi, String title, String text) {
		// 1. 初始化微博的分享消息
		TextObject textObject = new TextObject();
		textObject.text = text;
		// Only this plain text share puts the title on the text object. The other shares set title
		// on their media object and leave it off the text, so shareImage drops title altogether.
		textObject.title = title;

		WeiboMessage weiboMessage = new WeiboMessage();
		weiboMessage.mediaObject = textObject;

		// 2. 初始化从第三方到微博的消息请求
		SendMessageToWeiboRequest request = new SendMessageToWeiboRequest();
		// 用transaction唯一标识一个请求
		request.transaction = String.valueOf(System.currentTimeMillis());
		// The transaction is the current millisecond time, so two requests made in the same
		// millisecond carry the same id.
		request.message = weiboMessage;

		// 3. 发送请求消息到微博，唤起微博分享界面
		return mWeiboApi.sendRequest(request);
	}

	/** 微博分享图片 */
	public static boolean shareImage(IWeiboShareAPI mWeiboApi, String title, String text, File imageFile) {
		// 1. 初始化微博的分享消息
		// 用户可以分享文本、图片、网页、音乐、视频中的一种
		TextObject textObject = new TextObject();
		textObject.text = text;
		// 用户分享文本、图片
		WeiboMultiMessage weiboMessage = new WeiboMultiMessage();// 初始化微博的分享消息
		weiboMessage.textObject = textObject;

		ImageObject imageObject = new ImageObject();
		// imageFile must be non-null. If the file cannot be decoded, decodeFile returns null and
		// that null bitmap is handed to the image object unchanged.
		Bitmap bitmap = BitmapFactory
				.decodeFile(imageFile.getAbsolutePath());
		imageObject.setImageObject(bitmap);
		weiboMessage.mediaObject = imageObject;

		// 2. 初始化从第三方到微博的消息请求
		SendMultiMessageToWeiboRequest request = new SendMultiMessageToWeiboRequest();
		// 用transaction唯一标识一个请求
		request.transaction = String.valueOf(System.currentTimeMillis());
		request.multiMessage = weiboMessage;

		// 3. 发送请求消息到微博，唤起微博分享界面
		return mWeiboApi.sendRequest(request);
	}
	
	/** 微博分享网页 */
	public static boolean shareWebPage(IWeiboShareAPI mWeiboApi, String title, String text, String webUrl, Bitmap bitmap) {
		// 1. 初始化微博的分享消息
		TextObject textObject = new TextObject();
		textObject.text = text;
		// 用户分享文本和网页
		WeiboMultiMessage weiboMessage = new WeiboMultiMessage();// 初始化微博的分享消息
		weiboMessage.textObject = textObject;
		WebpageObject mediaObject = new WebpageObject();
		// Each web page, music and video object gets a fresh GUID from Utility.generateGUID, and
		// the same text fills the text object, the description and defaultText.
		mediaObject.identify = Utility.generateGUID();
		mediaObject.title = title;
		mediaObject.description = text;
		// The caller's bitmap becomes the thumbnail as it is, with no scaling here.
		Bitmap thumb = bitmap;
		mediaObject.setThumbImage(thumb);
		mediaObject.actionUrl = webUrl;
		mediaObject.defaultText = text;
		weiboMessage.mediaObject = mediaObject;

		// 2. 初始化从第三方到微博的消息请求
		SendMultiMessageToWeiboRequest request = new SendMultiMessageToWeiboRequest();
		// 用transaction唯一标识一个请求
		request.transaction = String.valueOf(System.currentTimeMillis());
		request.multiMessage = weiboMessage;

		// 3. 发送请求消息到微博，唤起微博分享界面
		return mWeiboApi.sendRequest(request);
	}

	/** 微博分享音乐 */
	public static boolean shareMusic(IWeiboShareAPI mWeiboApi, String title, String text, String musicUrl, Bitmap bitmap) {
		// 1. 初始化微博的分享消息
		TextObject textObject = new TextObject();
		textObject.text = text;
		// 用户分享文本和音乐
		WeiboMultiMessage weiboMessage = new WeiboMultiMessage();
		weiboMessage.textObject = textObject;

		MusicObject musicObject = new MusicObject();
		musicObject.identify = Utility.generateGUID();
		musicObject.title = title;
		musicObject.description = text;
		Bitmap thumb = bitmap;
		musicObject.setThumbImage(thumb);
		musicObject.actionUrl = musicUrl;
		musicObject.defaultText = text;
		// Duration is fixed at 10 for every music share, whatever the track's real length.
		musicObject.duration = 10;
		weiboMessage.mediaObject = musicObject;

		// 2. 初始化从第三方到微博的消息请求
		SendMultiMessageToWeiboRequest request = new SendMultiMessageToWeiboRequest();
		// 用transaction唯一标识一个请求
		request.transaction = String.valueOf(System.currentTimeMillis());
		request.multiMessage = weiboMessage;

		// 3. 发送请求消息到微博，唤起微博分享界面
		return mWeiboApi.sendRequest(request);
	}

	/** 微博分享视频 */
	public static boolean shareVideo(IWeiboShareAPI mWeiboApi, String title, String text, String videoUrl, Bitmap bitmap) {
		// 1. 初始化微博的分享消息
		TextObject textObject = new TextObject();
		textObject.text = text;
		// 用户分享文本和视频
		WeiboMultiMessage weiboMessage = new WeiboMultiMessage();// 初始化微博的分享消息
		weiboMessage.textObject = textObject;
		VideoObject videoObject = new VideoObject();
		videoObject.identify = Utility.generateGUID();
		videoObject.title = title;
		videoObject.description = text;
		Bitmap thumb = bitmap;
		videoObject.setThumbImage(thumb);
		videoObject.actionUrl = videoUrl;
		videoObject.defaultText = text;
		// Video shares use the same fixed duration of 10.
		videoObject.duration = 10;
		weiboMessage.mediaObject = videoObject;

		// 2. 初始化从第三方到微博的消息请求
		SendMultiMessageToWeiboRequest request = new SendMultiMessageToWeiboRequest();
		// 用transaction唯一标识一个请求
		request.transaction = String.valueOf(System.currentTimeMillis());
		request.multiMessage = weiboMessage;

		// 3. 发送请求消息到微博，唤起微博分享界面
		return mWeiboApi.sendRequest(request);
	}
}
