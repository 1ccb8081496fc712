/*
 * Relays payment results to a caller-supplied PayCallback and shows the payment-method chooser. It
 * registers itself as the callback, so a success passes straight through. A failure or cancel that
 * arrives while paying is true clears the flag and reopens the chooser instead of reporting. The
 * chooser's listeners and the static start helpers read order, user and product data from the
 * fields of the InlandPay instance they are given.
 */
package oms.mmc.pay;

import android.app.Activity;
import android.app.AlertDialog;

import oms.mmc.R;
import oms.mmc.util.LocaleUtil;
import oms.mmc.pay.wechat.WeChatPayParams;
import oms.mmc.pay.unionpay.UnionPayParams;
import oms.mmc.pay.gmpay.GmPayParams;
import oms.mmc.pay.util.PayLogger;
import oms.mmc.widget.PayDialog;

public class InlandPay implements PayCallback {
    private static final String TAG = InlandPay.class.getSimpleName();
    Activity activity;

    MMCPayController payController;
    String orderId;
    String userId;
    String username;
    MMCPayController.ServiceContent serviceContent;
    // 商品价格
    float productPrice;
    // 商品名称
    String productName;
    // 商品介绍
    String productContent;
    // 支付结果回调
    PayCallback callback;
    // 微信支付参数
    WeChatPayParams wechatParams;
    UnionPayParams aliParams;
    GmPayParams gmParams;
    // 是否启用抽奖功能
    boolean enablePrize;
    // 支付对话框
    PayDialog dialog;
    // 为真时，支付失败或取消后重新弹出支付列表选择框
    private boolean paying;
    // 支付流程
    Flow flow;

    static enum Flow {
        NORMAL,
        SKIP_DIALOG,
        ALL;
    }

    @Override
    public final void onPaySuccess(String orderId, String userId, MMCPayController.ServiceContent serviceContent) {
        PayLogger.info(TAG, "支付成功!!!");
        // Cleared on success, so a later failure or cancel for this instance is forwarded instead
        // of reopening the chooser.
        paying = false;
        if (callback != null) {
            callback.onPaySuccess(orderId, userId, serviceContent);
        }
    }

    @Override
    public final void onPayFailure(String orderId, String userId, MMCPayController.ServiceContent serviceContent) {
        // A one-shot retry: the flag is cleared before the chooser reopens, so the next failure
        // goes to callback unless paying has been set true again. With a null callback the failure
        // is dropped without a log.
        if (paying) {
            paying = false;
            PayLogger.info(TAG, "支付失败, 再次弹出支付列表选择框");
            showPaymentDialog();
        } else {
            if (callback != null) {
                PayLogger.info(TAG, "支付失败!!!");
                callback.onPayFailure(orderId, userId, serviceContent);
            }
        }
    }

    @Override
    public final void onPayCancel(String orderId, String userId, MMCPayController.ServiceContent serviceContent) {
        if (paying) {
            paying = false;
            PayLogger.info(TAG, "用户取消, 再次弹出支付列表选择框");
            showPaymentDialog();
        } else {
            if (callback != null) {
                PayLogger.info(TAG, "用户取消!!!");
                callback.onPayCancel(orderId, userId, serviceContent);
            }
        }
    }

    /**
     * 弹出支付方式选择框
     */
    private void showPaymentDialog() {
        // 初始化窗口
        dialog = new PayDialog(activity, R.style.OMSMMCDialog);
        // Each listener holds this instance, so the choice made in the dialog comes back to the
        // static helpers below.
        dialog.weChatPayListener = new WeChatPayListener(this);
        dialog.aliPayListener = new AliPayListener(this);
        dialog.unionPayListener = new UnionPayListener(this);
        dialog.gmPayListener = new GmPayListener(this);
        dialog.setOnCancelListener(new DialogCancelListener(this));

        // Options are disabled rather than removed. WeChat and Google Play are disabled when their
        // params are null, and Alipay when its params are null or the locale is not Chinese.
        if (wechatParams == null) {
            dialog.weChatDisabled = true;
        }

        if (aliParams == null || !LocaleUtil.isChineseLocale(activity)) {
            dialog.aliPayDisabled = true;
        }

        if (gmParams == null) {
            dialog.gmPayDisabled = true;
        }
        // The union pay option is disabled in every case, whatever params are set.
        dialog.unionPayDisabled = true;

        dialog.show();
    }

    /**
     * These helpers are static and take the InlandPay, so listener objects that hold only that
     * reference can start a payment. Each passes the stored fields through to MMCPayController.
     */
    static void startWeChatPay(InlandPay pay) {
        pay.payController.payWithWeChat(pay.activity, pay.wechatParams, pay.userId, pay.username,
                pay.serviceContent, pay.productPrice, pay.productName, pay.productContent, pay.orderId);
    }

    static void startUnionPay(InlandPay pay) {
        pay.payController.payWithUnionPay(pay.activity, pay.aliParams, pay.userId, pay.username,
                pay.serviceContent, pay.productName, pay.productContent, pay.enablePrize, pay.orderId, null, 1);
    }

    // 提示用户安装微信
    static void showInstallWeChatDialog(InlandPay pay) {
        AlertDialog.Builder builder = new AlertDialog.Builder(pay.activity);
        // One listener instance serves both the install and the cancel buttons.
        InstallWeChatClickListener listener = new InstallWeChatClickListener(pay);
        builder.setTitle("提示！");
        builder.setMessage("安装微信？");
        builder.setNeutralButton("安装", listener);
        builder.setNegativeButton("取消", listener);
        builder.create().show();
    }

    static void startGmPay(InlandPay pay) {
        pay.payController.payWithGm(pay.activity, pay.gmParams, pay.userId, pay.username,
                pay.serviceContent, pay.orderId, null, 1);
    }
}
