// Stand-in for the Sina Weibo SDK: the Weibo app is taken as not installed, so the share plugin
// stays off and sendRequest answers false.
package com.sina.weibo.sdk.utils;

import java.util.UUID;

public class Utility {

	public static String generateGUID() {
		return UUID.randomUUID().toString().replace("-", "");
	}
}
