/*
 * Reports the cancel with the order id, user id and service content that the InlandPay holds at
 * the moment the dialog is cancelled.
 */
package oms.mmc.pay;

import android.content.DialogInterface;

/**
 * 用户关闭支付方式选择框，视为取消支付
 */
class DialogCancelListener implements DialogInterface.OnCancelListener {
    private final InlandPay pay;

    DialogCancelListener(InlandPay pay) {
        this.pay = pay;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        pay.onPayCancel(pay.orderId, pay.userId, pay.serviceContent);
    }
}
