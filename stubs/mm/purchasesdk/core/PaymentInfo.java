// Stand-in for the China Mobile MM billing SDK internals (mm.purchasesdk.core): only what the
// kept mm/purchasesdk/core/ui/PurchaseConfirmListener.java calls. MM billing can't be had, so
// nothing is navigated to or reported.
package mm.purchasesdk.core;

public class PaymentInfo {

	private final String mReportInfo;

	public PaymentInfo(String reportInfo) {
		mReportInfo = reportInfo;
	}

	public String getReportInfo() {
		return mReportInfo;
	}
}
