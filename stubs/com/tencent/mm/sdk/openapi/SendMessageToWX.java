// Stand-in for the WeChat open SDK (com.tencent.mm.sdk.openapi): WeChat is taken as not installed,
// so every API call answers false and nothing is sent.
package com.tencent.mm.sdk.openapi;

public class SendMessageToWX {

	public static class Req extends BaseReq {

		public static final int WXSceneSession = 0;
		public static final int WXSceneTimeline = 1;

		public WXMediaMessage message;
		public int scene;

		@Override
		public int getType() {
			return 2;
		}
	}
}
