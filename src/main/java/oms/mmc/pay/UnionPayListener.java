/*
 * Click handler that closes the payment dialog held by the InlandPay instance, then starts union
 * payment through it.
 */
package oms.mmc.pay;

import android.view.View;

/**
 * 支付对话框的银联按钮
 */
class UnionPayListener implements View.OnClickListener {
    private final InlandPay pay;

    UnionPayListener(InlandPay pay) {
        this.pay = pay;
    }

    @Override
    public void onClick(View v) {
        pay.dialog.dismiss();
        InlandPay.startUnionPay(pay);
    }
}
