// Stand-in for the China Mobile MM billing SDK internals (mm.purchasesdk.core): only what the
// kept mm/purchasesdk/core/ui/PurchaseConfirmListener.java calls. MM billing can't be had, so
// nothing is navigated to or reported.
package mm.purchasesdk.core.settings;

public class PurchaseSettings {

	private static boolean sSubscribeMode = false;

	public static boolean isSubscribeMode() {
		return sSubscribeMode;
	}

	public static void setSubscribeMode(boolean subscribeMode) {
		sSubscribeMode = subscribeMode;
	}

	public static boolean isSubscribed() {
		return false;
	}

	public static boolean isReported() {
		return false;
	}
}
