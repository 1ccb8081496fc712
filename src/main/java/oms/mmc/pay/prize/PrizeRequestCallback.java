/*
 * Routes a prize page reply to the activity. Whether the refresh layout is refreshing decides
 * between replacing the list and appending a page. After each outcome, the load-more footer is
 * told whether the list is empty and whether more pages exist, using the activity's currentPage
 * and totalPage.
 */
package oms.mmc.pay.prize;

import oms.mmc.pay.PayRequestListener;
import oms.mmc.pay.ServerResult;

/**
 * 奖品请求的结果：下拉刷新中则替换列表（第一页），否则追加下一页；然后结束刷新/加载更多
 */
class PrizeRequestCallback implements PayRequestListener.Callback {
    private final MMCPrizeActivity activity;

    PrizeRequestCallback(MMCPrizeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String content) {
        // Replies that arrive while the activity is finishing are dropped, so none of its views
        // are touched.
        if (activity.isFinishing()) {
            return;
        }
        if (activity.refreshLayout.isRefreshing()) {
            activity.onPrizesLoaded(content, false);
            activity.refreshLayout.refreshComplete();
        } else {
            activity.appendPrizes(content);
        }
        // For example, with currentPage 2 and totalPage 3, more pages remain, so the footer stays
        // ready to load.
        activity.loadMoreContainer.loadMoreFinish(activity.adapter.getCount() == 0,
                activity.currentPage < activity.totalPage);
    }

    @Override
    public void onFailure(ServerResult result) {
        if (activity.isFinishing()) {
            return;
        }
        if (activity.refreshLayout.isRefreshing()) {
            activity.onPrizesLoaded(null, true);
            activity.refreshLayout.refreshComplete();
            activity.loadMoreContainer.loadMoreFinish(activity.adapter.getCount() == 0,
                    activity.currentPage < activity.totalPage);
        } else {
            // 下一页失败：保留已有数据，之后再滑到底部时重试
            activity.loadMoreContainer.loadMoreFinish(activity.adapter.getCount() == 0, true);
        }
    }
}
