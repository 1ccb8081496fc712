package oms.mmc.versionhelper;

/**
 * 支付结果回调
 */
public interface VersionPayListener {

	/**
	 * @param orderId 支付成功的计费点/订单标识
	 */
	void onPaySuccess(String orderId);

	void onPayCancel();

	void onPayFailture();
}
