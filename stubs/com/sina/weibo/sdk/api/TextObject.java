// Stand-in for the Sina Weibo SDK: the Weibo app is taken as not installed, so the share plugin
// stays off and sendRequest answers false.
package com.sina.weibo.sdk.api;

public class TextObject extends BaseMediaObject {

	public String text;
}
