// Stand-in for the WeChat open SDK (com.tencent.mm.sdk.openapi): WeChat is taken as not installed,
// so every API call answers false and nothing is sent.
package com.tencent.mm.sdk.openapi;

public class WXMediaMessage {

	public String title;
	public String description;
	public byte[] thumbData;
	public IMediaObject mediaObject;

	public interface IMediaObject {
	}
}
