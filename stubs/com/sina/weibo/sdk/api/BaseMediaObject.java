// Stand-in for the Sina Weibo SDK: the Weibo app is taken as not installed, so the share plugin
// stays off and sendRequest answers false.
package com.sina.weibo.sdk.api;

import android.graphics.Bitmap;

public abstract class BaseMediaObject {

	public String identify;
	public String title;
	public String description;
	public String actionUrl;

	public void setThumbImage(Bitmap bitmap) {
	}
}
