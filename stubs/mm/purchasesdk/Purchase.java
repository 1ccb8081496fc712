// Stand-in for the China Mobile MM billing SDK (mm.purchasesdk): MM billing can't be had, so
// init reports onInitFinish and every order reports onBillingFinish with a failure code (unpaid).
package mm.purchasesdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class Purchase {

	/** Init finished (the stand-in has nothing to set up). */
	static final int INIT_OK = 100;
	/** Billing not available: nothing was ordered or paid. */
	static final int BILLING_UNAVAILABLE = 401;
	/** Query: no order on record. */
	static final int QUERY_NO_ORDER = 402;

	private static Purchase sInstance;

	private Purchase() {
	}

	public static synchronized Purchase getInstance() {
		if (sInstance == null) {
			sInstance = new Purchase();
		}
		return sInstance;
	}

	public void clearCache(Context context) {
	}

	public void setAppInfo(String appId, String appKey) {
	}

	public void init(Context context, final OnPurchaseListener listener) {
		post(new Runnable() {
			@Override
			public void run() {
				listener.onInitFinish(INIT_OK);
			}
		});
	}

	public void order(Context context, String payCode, int count, String developerPayload, boolean nextCycle, OnPurchaseListener listener) {
		unpaid(listener);
	}

	public void order(Context context, String payCode, OnPurchaseListener listener) {
		unpaid(listener);
	}

	public void order(Context context, String payCode, int count, boolean nextCycle, OnPurchaseListener listener) {
		unpaid(listener);
	}

	public void query(Context context, String payCode, final OnPurchaseListener listener) {
		post(new Runnable() {
			@Override
			public void run() {
				listener.onQueryFinish(QUERY_NO_ORDER, null);
			}
		});
	}

	public static String getDescription(int code) {
		return getReason(code);
	}

	public static String getReason(int code) {
		switch (code) {
		case INIT_OK:
			return "初始化完成";
		case BILLING_UNAVAILABLE:
			return "移动MM计费不可用，未付费";
		case QUERY_NO_ORDER:
			return "没有订购记录";
		default:
			return "未知结果：" + code;
		}
	}

	private static void unpaid(final OnPurchaseListener listener) {
		post(new Runnable() {
			@Override
			public void run() {
				listener.onBillingFinish(BILLING_UNAVAILABLE, null);
			}
		});
	}

	private static void post(Runnable r) {
		new Handler(Looper.getMainLooper()).post(r);
	}
}
