// Stand-in for the China Mobile MM billing SDK internals (mm.purchasesdk.core): only what the
// kept mm/purchasesdk/core/ui/PurchaseConfirmListener.java calls. MM billing can't be had, so
// nothing is navigated to or reported.
package mm.purchasesdk.core.ui;

import android.content.Context;
import android.view.View;

import mm.purchasesdk.core.PaymentInfo;

class PurchaseDialog {

	final Context mContext;
	final String payCode;
	final PaymentInfo paymentInfo;

	PurchaseDialog(Context context, String payCode, PaymentInfo paymentInfo) {
		this.mContext = context;
		this.payCode = payCode;
		this.paymentInfo = paymentInfo;
	}

	void dismissDialog() {
	}

	void notifyClicked(View v) {
	}
}
