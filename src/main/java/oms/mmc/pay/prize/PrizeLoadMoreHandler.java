/*
 * Load-more callback that asks the prize activity for the page after its currentPage;
 * PrizeRequestCallback later appends that page and reports whether more pages remain.
 */
package oms.mmc.pay.prize;

import oms.mmc.widget.loadmore.LoadMoreHandler;
import oms.mmc.widget.loadmore.LoadMoreListViewContainer;

/**
 * 列表到底时请求下一页
 */
class PrizeLoadMoreHandler implements LoadMoreHandler {
    private final MMCPrizeActivity activity;

    PrizeLoadMoreHandler(MMCPrizeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadMore(LoadMoreListViewContainer container) {
        activity.requestPrizes(activity.currentPage + 1);
    }
}
