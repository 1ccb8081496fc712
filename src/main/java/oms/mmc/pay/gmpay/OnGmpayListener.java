/*
 * Extends the common pay listener with a Google Play init-finished callback and a success callback
 * that carries the purchase data and signature.
 */
package oms.mmc.pay.gmpay;

import oms.mmc.pay.OnPayLinstener;

/**
 * 谷歌支付监听
 */
public interface OnGmpayListener extends OnPayLinstener {

	void onGMInitFinish();

	/**
	 * 谷歌支付成功，带回购买数据和签名
	 */
	void onPaySuccessed(String developerpayload, int responseCode, String content, String sign);
}
