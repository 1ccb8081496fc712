/*
 * Extends the common pay listener with callbacks that mirror the MM SDK: before and after hooks
 * for apply and download, plus init, billing, query and unsubscribe results with a code. Billing
 * and query also pass a raw HashMap.
 */
package oms.mmc.pay.mmpay;

import java.util.HashMap;

import oms.mmc.pay.OnPayLinstener;

/**
 * 移动MM支付监听：通用支付结果 + MM SDK 的原始回调
 */
public interface OnMMpayListener extends OnPayLinstener {

	void onBeforeApply();

	void onAfterApply();

	void onBeforeDownload();

	void onAfterDownload();

	void onInitFinish(int code);

	@SuppressWarnings("rawtypes")
	void onBillingFinish(int code, HashMap result);

	@SuppressWarnings("rawtypes")
	void onQueryFinish(int code, HashMap result);

	void onUnsubscribeFinish(int code);
}
