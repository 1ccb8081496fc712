/*
 * Routes the click to MMCPayActivity.onBackPressed, so any change to back handling there applies
 * to this button too.
 */
package oms.mmc.pay;

import android.view.View;

/**
 * 支付页标题栏的返回按钮：与系统返回键相同
 */
class PayButtonClickListener implements View.OnClickListener {
    private final MMCPayActivity activity;

    PayButtonClickListener(MMCPayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
