// Stand-in for the Umeng analytics SDK (com.umeng.analytics.MobclickAgent): the SDK and its
// servers can't be had, so events are dropped.
package com.umeng.analytics;

import android.content.Context;

public class MobclickAgent {

	public static void onEvent(Context context, String eventId) {
	}

	public static void onEvent(Context context, String eventId, String label) {
	}
}
