/*
 * Click handler that closes the payment dialog first, then checks for the WeChat package. If it is
 * installed, WeChat payment starts; otherwise an install prompt is shown instead.
 */
package oms.mmc.pay;

import android.view.View;

import oms.mmc.pay.util.PayUtils;

/**
 * 支付对话框的微信按钮：已装微信则发起微信支付，否则提示安装
 */
class WeChatPayListener implements View.OnClickListener {
    private final InlandPay pay;

    WeChatPayListener(InlandPay pay) {
        this.pay = pay;
    }

    @Override
    public void onClick(View v) {
        pay.dialog.dismiss();
        if (PayUtils.isAppInstalled(pay.activity, PayUtils.WECHAT_PACKAGE)) {
            InlandPay.startWeChatPay(pay);
        } else {
            InlandPay.showInstallWeChatDialog(pay);
        }
    }
}
