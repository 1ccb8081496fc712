/*
 * Pull-to-refresh rules for the prize list: a pull may start only when the list cannot scroll
 * further up, and starting a refresh requests page 1.
 */
package oms.mmc.pay.prize;

import android.view.View;

import oms.mmc.widget.refresh.PtrClassicFrameLayout;
import oms.mmc.widget.refresh.PtrHandler;

/**
 * 列表在顶部时可下拉；刷新即重新请求第一页
 */
class PrizeRefreshHandler implements PtrHandler {
    private final MMCPrizeActivity activity;

    PrizeRefreshHandler(MMCPrizeActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean checkCanDoRefresh(PtrClassicFrameLayout frame, View content, View header) {
        // canScrollVertically(-1) is false only at the top of the list, so the negation allows the
        // pull there and nowhere else.
        return !activity.prizeListView.canScrollVertically(-1);
    }

    @Override
    public void onRefreshBegin(PtrClassicFrameLayout frame) {
        activity.requestPrizes(1);
    }
}
