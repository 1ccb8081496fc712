/*
 * Closes the InlandPay dialog before passing the same InlandPay to startGmPay.
 */
package oms.mmc.pay;

import android.view.View;

/**
 * 支付对话框的 Google Play 按钮
 */
class GmPayListener implements View.OnClickListener {
    private final InlandPay pay;

    GmPayListener(InlandPay pay) {
        this.pay = pay;
    }

    @Override
    public void onClick(View v) {
        pay.dialog.dismiss();
        InlandPay.startGmPay(pay);
    }
}
