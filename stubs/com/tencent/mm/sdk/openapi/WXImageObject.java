// Stand-in for the WeChat open SDK (com.tencent.mm.sdk.openapi): WeChat is taken as not installed,
// so every API call answers false and nothing is sent.
package com.tencent.mm.sdk.openapi;

public class WXImageObject implements WXMediaMessage.IMediaObject {

	public String imagePath;

	public void setImagePath(String path) {
		this.imagePath = path;
	}
}
