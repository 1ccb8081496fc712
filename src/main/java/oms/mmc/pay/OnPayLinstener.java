/*
 * Payment callbacks: setup done, then success, failure with a code, or cancel, each with its
 * payload.
 */
package oms.mmc.pay;

/**
 * 支付结果监听（各支付方式共用）
 */
public interface OnPayLinstener {

	void onInitFinished();

	void onPaySuccessed(String developerpayload);

	void onPayFailture(String developerpayload, String code);

	void onPayCancel(String developerpayload);
}
