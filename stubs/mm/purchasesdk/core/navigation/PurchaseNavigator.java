// Stand-in for the China Mobile MM billing SDK internals (mm.purchasesdk.core): only what the
// kept mm/purchasesdk/core/ui/PurchaseConfirmListener.java calls. MM billing can't be had, so
// nothing is navigated to or reported.
package mm.purchasesdk.core.navigation;

import android.content.Context;

public class PurchaseNavigator {

	public static final int ACTION_PURCHASE = 1;
	public static final int ACTION_SUBSCRIBE = 2;

	public static void navigate(Context context, String payCode, int action) {
	}
}
