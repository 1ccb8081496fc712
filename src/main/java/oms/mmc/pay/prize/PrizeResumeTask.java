/*
 * Runnable that starts the refresh layout's automatic refresh unless the activity is finishing.
 */
package oms.mmc.pay.prize;

/**
 * 页面回到前台后刷新奖品列表
 */
class PrizeResumeTask implements Runnable {
    private final MMCPrizeActivity activity;

    PrizeResumeTask(MMCPrizeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (!activity.isFinishing()) {
            activity.refreshLayout.autoRefresh();
        }
    }
}
