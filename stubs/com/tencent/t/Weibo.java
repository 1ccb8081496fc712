// Stand-in for the Tencent QQ open SDK: QQ can't be reached, so login and every share report
// onCancel (on the main thread) and no session ever becomes valid.
package com.tencent.t;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.tencent.connect.auth.QQToken;
import com.tencent.tauth.IUiListener;

public class Weibo {

	public Weibo(Context context, QQToken token) {
	}

	public void sendText(String content, IUiListener listener) {
		cancel(listener);
	}

	public void sendPicText(String content, String picPath, IUiListener listener) {
		cancel(listener);
	}

	private static void cancel(final IUiListener listener) {
		if (listener == null) {
			return;
		}
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				listener.onCancel();
			}
		});
	}
}
