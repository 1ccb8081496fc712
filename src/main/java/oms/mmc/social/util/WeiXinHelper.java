package oms.mmc.social.util;

import android.content.Context;
import android.graphics.Bitmap;

import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.SendMessageToWX;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.mm.sdk.openapi.WXImageObject;
import com.tencent.mm.sdk.openapi.WXMediaMessage;
import com.tencent.mm.sdk.openapi.WXMusicObject;
import com.tencent.mm.sdk.openapi.WXTextObject;
import com.tencent.mm.sdk.openapi.WXVideoObject;
import com.tencent.mm.sdk.openapi.WXWebpageObject;
import com.tencent.mm.sdk.platformtools.Util;

import java.io.File;

import oms.mmc.util.L;

/**
 * Each share method builds one message, sets the scene and returns the sendReq result directly.
 */
public class WeiXinHelper {

	public static final int THUMB_SIZE = 150;

	/**
	 * Defaults to no signature check and registers the app.
	 */
	public static IWXAPI getWxApi(Context context, String appid) {
		return getWxApi(context, appid, false, true);
	}

	/**
	 * 获取微信API
	 * @param context 上下文
	 * @param appid appID
	 * @param checkSign 是否检查sign
	 * @param register 是否注册
	 * @return
	 */
	public static IWXAPI getWxApi(Context context, String appid, boolean checkSign, boolean register) {
		if (L.Debug) {
			L.d("appid:"+appid);
		}
		// A new API object is created on every call; nothing is cached here.
		IWXAPI mApi = WXAPIFactory.createWXAPI(context, appid, checkSign);
		if (register) {
			boolean register1 = mApi.registerApp(appid);
			if (L.Debug) {
				L.d("注册:"+register1);
			}
		}
		return mApi;
	}
	
	/** 生成一个Transaction */
	public static String buildTransaction(final String type) {
		// The type prefixes the current milliseconds: "text" at 1000 gives "text1000", and a null
		// type gives "1000". Two calls in the same millisecond with the same type repeat the
		// value.
		return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
	}
	
	/**
	 * 分享纯文本
	 * @param mApi
	 * @param title
	 * @param text
	 * @param isMoments
	 * @return
	 */
	public static boolean shareText(IWXAPI mApi, String title, String text, boolean isMoments) {
		WXMediaMessage msg = new WXMediaMessage();
		msg.title = title;
		msg.description = text;
		SendMessageToWX.Req req = new SendMessageToWX.Req();
		// 初始化一个WXTextObject对象
		WXTextObject textObj = new WXTextObject();
		textObj.text = text;
		// 用WXTextObject对象初始化一个WXMediaMessage对象
		msg.mediaObject = textObj;
		// 构造一个Req
		req.message = msg;
		req.transaction = buildTransaction("text");
		if (isMoments) {
			req.scene = SendMessageToWX.Req.WXSceneTimeline; // 朋友圈
		} else {
			req.scene = SendMessageToWX.Req.WXSceneSession; // 不是朋友圈
		}
		// The return value tells whether the request was sent, not whether the user finished
		// sharing.
		boolean issend = mApi.sendReq(req);
		if (L.Debug) {
			L.d("发送:"+issend);
		}
		return issend;
	}

	/**
	 * 分享图片
	 * @param mApi mApi
	 * @param title 标题
	 * @param text 内容
	 * @param isMoments 是否为朋友圈
	 * @return true or false
	 */
	public static boolean shareImage(IWXAPI mApi, String title, String text, File imageFile, boolean isMoments) {
		WXMediaMessage msg = new WXMediaMessage();
		msg.title = title;
		msg.description = text;
		SendMessageToWX.Req req = new SendMessageToWX.Req();
		// 初始化一个WXImageObject对象
		WXImageObject imgObj = new WXImageObject();
		// The image is passed by path, so the file must still exist when WeChat reads it.
		imgObj.setImagePath(imageFile.getAbsolutePath());
		// 用WXImageObject对象初始化一个WXMediaMessage对象
		msg.mediaObject = imgObj;
		// 构造一个Req
		req.message = msg;
		req.transaction = buildTransaction("img");
		if (isMoments) {
			req.scene = SendMessageToWX.Req.WXSceneTimeline; // 朋友圈
		} else {
			req.scene = SendMessageToWX.Req.WXSceneSession; // 不是朋友圈
		}
		boolean issend = mApi.sendReq(req);
		if (L.Debug) {
			L.d("发送:"+issend);
		}
		return issend;
	}

	/**
	 * 分享网页
	 * @param mApi mApi
	 * @param title 标题
	 * @param text 内容
	 * @param webUrl 网页URL
	 * @param isMoments 是否为朋友圈
	 * @return true or false
	 */
	public static boolean shareWebPage(IWXAPI mApi, String title, String text, String webUrl, Bitmap bitmap, boolean isMoments) {
		WXMediaMessage msg = new WXMediaMessage();
		msg.title = title;
		msg.description = text;
		SendMessageToWX.Req req = new SendMessageToWX.Req();
		WXWebpageObject webObj = new WXWebpageObject();
		webObj.webpageUrl = webUrl;
		msg.mediaObject = webObj;
		if (bitmap != null) {
			Bitmap thumb = Bitmap.createScaledBitmap(bitmap, THUMB_SIZE, THUMB_SIZE, true);
			// Passing true recycles the scaled thumbnail after conversion, so it must not
			// be used after this call.
			byte[] bytes = Util.bmpToByteArray(thumb, true);
			msg.thumbData = bytes;
		}
		req.message = msg;
		req.transaction = buildTransaction("webpage");
		if (isMoments) {
			req.scene = SendMessageToWX.Req.WXSceneTimeline;
		} else {
			req.scene = SendMessageToWX.Req.WXSceneSession;
		}
		boolean issend = mApi.sendReq(req);
		if (L.Debug) {
			L.d("发送:"+issend);
		}
		return issend;
	}

	/**
	 * 分享音乐
	 * @param mApi mApi
	 * @param title 标题
	 * @param text 内容
	 * @param musicUrl  音乐地址
	 * @param isMoments 是否为朋友圈
	 * @return true or false
	 */
	public static boolean shareMusic(IWXAPI mApi, String title, String text, String musicUrl, Bitmap bitmap, boolean isMoments) {
		WXMediaMessage msg = new WXMediaMessage();
		msg.title = title;
		msg.description = text;
		SendMessageToWX.Req req = new SendMessageToWX.Req();
		// 构造一个WXMusicObject对象
		WXMusicObject musicObj = new WXMusicObject();
		musicObj.musicUrl = musicUrl;
		// 用WXMusicObject对象初始化一个WXMediaMessage对象
		msg.mediaObject = musicObj;
		if (bitmap != null) {
			Bitmap thumb = Bitmap.createScaledBitmap(bitmap, THUMB_SIZE, THUMB_SIZE, true);
			// As in shareWebPage, the scaled thumbnail is recycled here.
			byte[] bytes = Util.bmpToByteArray(thumb, true);
			msg.thumbData = bytes;
		}
		// 构造一个Req
		req.message = msg;
		req.transaction = buildTransaction("music");
		if (isMoments) {
			req.scene = SendMessageToWX.Req.WXSceneTimeline;
		} else {
			req.scene = SendMessageToWX.Req.WXSceneSession;
		}
		boolean issend = mApi.sendReq(req);
		if (L.Debug) {
			L.d("发送:"+issend);
		}
		return issend;
	}

	/***
	 * 分享视频
	 * @param mApi mApi
	 * @param title 标题
	 * @param text 内容
	 * @param videoUrl 视频地址
	 * @param bitmap
	 * @param isMoments 是否为朋友圈
	 * @return true or false
	 */
	public static boolean shareVideo(IWXAPI mApi, String title, String text, String videoUrl, Bitmap bitmap, boolean isMoments) {
		WXMediaMessage msg = new WXMediaMessage();
		msg.title = title;
		msg.description = text;
		SendMessageToWX.Req req = new SendMessageToWX.Req();
		// 初始化一个WXVideoObject，填写url
		WXVideoObject videoObj = new WXVideoObject();
		videoObj.videoUrl = videoUrl;
		msg.mediaObject = videoObj;
		if (bitmap != null) {
			Bitmap thumb = Bitmap.createScaledBitmap(bitmap, THUMB_SIZE, THUMB_SIZE, true);
			// Here too, the scaled thumbnail is recycled after conversion.
			byte[] bytes = Util.bmpToByteArray(thumb, true);
			msg.thumbData = bytes;
		}
		// 构造一个Req
		req.message = msg;
		req.transaction = buildTransaction("video");
		if (isMoments) {
			req.scene = SendMessageToWX.Req.WXSceneTimeline;
		} else {
			req.scene = SendMessageToWX.Req.WXSceneSession;
		}
		boolean issend = mApi.sendReq(req);
		if (L.Debug) {
			L.d("发送:"+issend);
		}
		return issend;
	}
}
