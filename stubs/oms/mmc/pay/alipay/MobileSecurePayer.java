// Stand-in for the Alipay secure-pay plugin client (oms.mmc.pay.alipay.MobileSecurePayer): the
// Alipay plugin can't be had, so a pay request is not sent (answers false).
package oms.mmc.pay.alipay;

import android.app.Activity;
import android.os.Handler;

public class MobileSecurePayer {

	public boolean pay(String actionCode, String orderInfo, Handler callback, int what, Activity activity) {
		return false;
	}
}
