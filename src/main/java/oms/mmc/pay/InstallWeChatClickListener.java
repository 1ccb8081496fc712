/*
 * Dismisses the dialog for every button. Only the neutral button opens the market page; any other
 * button reports a cancel with the InlandPay's current order id, user id and service content.
 */
package oms.mmc.pay;

import android.content.DialogInterface;

import oms.mmc.pay.util.PayUtils;

/**
 * "安装微信？"提示框：安装则打开应用市场的微信页面，取消则视为取消支付
 */
class InstallWeChatClickListener implements DialogInterface.OnClickListener {
    private final InlandPay pay;

    InstallWeChatClickListener(InlandPay pay) {
        this.pay = pay;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        if (which == DialogInterface.BUTTON_NEUTRAL) {
            PayUtils.openMarket(pay.activity, PayUtils.WECHAT_PACKAGE);
        } else {
            pay.onPayCancel(pay.orderId, pay.userId, pay.serviceContent);
        }
    }
}
