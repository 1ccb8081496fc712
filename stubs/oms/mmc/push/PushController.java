// Stand-in for the maker's push service client (oms.mmc.push.PushController): the push server
// can't be had, so registering does nothing.
package oms.mmc.push;

import android.content.Context;

public class PushController {

	public static void registerPush(Context context) {
	}
}
