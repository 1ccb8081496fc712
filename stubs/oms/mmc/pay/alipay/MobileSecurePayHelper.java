// Stand-in for the Alipay secure-pay plugin helper (oms.mmc.pay.alipay.MobileSecurePayHelper):
// the Alipay plugin can't be had, so it is reported absent, with no install prompt.
package oms.mmc.pay.alipay;

import android.app.Activity;

public class MobileSecurePayHelper {

	public MobileSecurePayHelper(Activity activity) {
	}

	public boolean detectMobile_sp() {
		return false;
	}
}
