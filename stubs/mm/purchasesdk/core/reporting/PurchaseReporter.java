// Stand-in for the China Mobile MM billing SDK internals (mm.purchasesdk.core): only what the
// kept mm/purchasesdk/core/ui/PurchaseConfirmListener.java calls. MM billing can't be had, so
// nothing is navigated to or reported.
package mm.purchasesdk.core.reporting;

import android.content.Context;

public class PurchaseReporter {

	public PurchaseReporter(Context context, String reportInfo, String payCode) {
	}

	public void report(Context context, String payCode) {
	}
}
