// Stand-in for the Tencent QQ open SDK: QQ can't be reached, so login and every share report
// onCancel (on the main thread) and no session ever becomes valid.
package com.tencent.connect.auth;

import android.content.Context;

public class QQAuth {

	private final QQToken mToken;

	private QQAuth(String appId) {
		mToken = new QQToken(appId);
	}

	public static QQAuth createInstance(String appId, Context context) {
		return new QQAuth(appId);
	}

	public boolean isSessionValid() {
		return mToken.isSessionValid();
	}

	public QQToken getQQToken() {
		return mToken;
	}
}
