/*
 * Declares only callbacks and holds no state; each host activity does its own forwarding.
 */
package oms.mmc.app.fragment;

import android.os.Bundle;

/**
 * 标记一个支付页面的Fragment：宿主Activity把返回键、重新可见与状态恢复转给它
 */
public interface PayMarkerFragment {
    void onBackPressed();

    void onRestart();

    void onRestoreInstanceState(Bundle savedInstanceState);
}
