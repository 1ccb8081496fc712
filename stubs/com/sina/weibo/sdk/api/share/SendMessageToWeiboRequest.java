// Stand-in for the Sina Weibo SDK: the Weibo app is taken as not installed, so the share plugin
// stays off and sendRequest answers false.
package com.sina.weibo.sdk.api.share;

import com.sina.weibo.sdk.api.WeiboMessage;

public class SendMessageToWeiboRequest extends BaseRequest {

	public WeiboMessage message;
}
