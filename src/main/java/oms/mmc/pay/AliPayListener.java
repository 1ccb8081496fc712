/*
 * Closes the shared dialog held by the InlandPay first, then passes that same InlandPay to
 * startUnionPay.
 */
package oms.mmc.pay;

import android.view.View;

/**
 * 支付对话框的支付宝按钮：支付宝参数由 UnionPayParams 携带，走 payWithUnionPay
 */
class AliPayListener implements View.OnClickListener {
    private final InlandPay pay;

    AliPayListener(InlandPay pay) {
        this.pay = pay;
    }

    @Override
    public void onClick(View v) {
        pay.dialog.dismiss();
        InlandPay.startUnionPay(pay);
    }
}
