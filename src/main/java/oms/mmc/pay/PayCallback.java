/*
 * Reports how a payment ended; each of the three outcomes gets the order id, the user id and the
 * MMCPayController.ServiceContent.
 */
package oms.mmc.pay;

/**
 * 支付结果回调
 */
public interface PayCallback {
    void onPaySuccess(String orderId, String userId, MMCPayController.ServiceContent serviceContent);

    void onPayFailure(String orderId, String userId, MMCPayController.ServiceContent serviceContent);

    void onPayCancel(String orderId, String userId, MMCPayController.ServiceContent serviceContent);
}
