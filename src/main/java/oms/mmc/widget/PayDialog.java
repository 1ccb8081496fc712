/*
 * Shows up to four payment buttons in a cancelable dialog; each button is visible only when its
 * public listener field is set and its disabled flag is false. The fields are read once, in
 * onCreate, which the dialog runs on its first show(), so changes made after that do not reach the
 * buttons.
 */
package oms.mmc.widget;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;

import oms.mmc.R;

/**
 * 支付方式选择框：微信、支付宝、银联、Google Play 四个按钮。
 * 各按钮的监听与是否禁用（禁用则不显示）在 show() 之前设置。
 */
public class PayDialog extends Dialog {
    /**
     * Set these before show(); a null listener hides its button just as a true disabled flag does.
     */
    public View.OnClickListener weChatPayListener;
    public View.OnClickListener aliPayListener;
    public View.OnClickListener unionPayListener;
    public View.OnClickListener gmPayListener;

    public boolean weChatDisabled;
    public boolean aliPayDisabled;
    public boolean unionPayDisabled;
    public boolean gmPayDisabled;

    public PayDialog(Activity activity, int theme) {
        super(activity, theme);
        setOwnerActivity(activity);
        setCancelable(true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.com_mmc_pay_dialog);
        setupButton(R.id.com_mmc_pay_dialog_wechat, weChatDisabled, weChatPayListener);
        setupButton(R.id.com_mmc_pay_dialog_alipay, aliPayDisabled, aliPayListener);
        setupButton(R.id.com_mmc_pay_dialog_unionpay, unionPayDisabled, unionPayListener);
        setupButton(R.id.com_mmc_pay_dialog_gmpay, gmPayDisabled, gmPayListener);
    }

    private void setupButton(int id, boolean disabled, View.OnClickListener listener) {
        View button = findViewById(id);
        if (disabled || listener == null) {
            button.setVisibility(View.GONE);
        } else {
            button.setVisibility(View.VISIBLE);
            // The listener is attached as given; the dialog does not close itself when a button is
            // clicked.
            button.setOnClickListener(listener);
        }
    }
}
