// Stand-in for the China Mobile MM billing SDK (mm.purchasesdk): MM billing can't be had, so
// init reports onInitFinish and every order reports onBillingFinish with a failure code (unpaid).
package mm.purchasesdk;

import java.util.HashMap;

public interface OnPurchaseListener {

	void onAfterApply();

	void onAfterDownload();

	void onBeforeApply();

	void onBeforeDownload();

	@SuppressWarnings("rawtypes")
	void onBillingFinish(int code, HashMap result);

	void onInitFinish(int code);

	@SuppressWarnings("rawtypes")
	void onQueryFinish(int code, HashMap result);

	void onUnsubscribeFinish(int code);
}
