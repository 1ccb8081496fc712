// Stand-in for the Tencent QQ open SDK: QQ can't be reached, so login and every share report
// onCancel (on the main thread) and no session ever becomes valid.
package com.tencent.connect.auth;

public class QQToken {

	private String mAccessToken;
	private String mOpenId;
	private long mExpireTime = 0;

	public QQToken(String appId) {
	}

	public String getOpenId() {
		return mOpenId;
	}

	public void setOpenId(String openId) {
		mOpenId = openId;
	}

	public String getAccessToken() {
		return mAccessToken;
	}

	/** expiresIn: seconds from now. */
	public void setAccessToken(String accessToken, String expiresIn) {
		mAccessToken = accessToken;
		mExpireTime = 0;
		if (expiresIn != null) {
			try {
				mExpireTime = System.currentTimeMillis() + Long.parseLong(expiresIn) * 1000;
			} catch (NumberFormatException e) {
				mExpireTime = 0;
			}
		}
	}

	public long getExpireTimeInMillis() {
		return mExpireTime;
	}

	public boolean isSessionValid() {
		return mAccessToken != null && mOpenId != null && System.currentTimeMillis() < mExpireTime;
	}
}
