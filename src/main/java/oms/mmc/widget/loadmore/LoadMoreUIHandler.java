package oms.mmc.widget.loadmore;

/**
 * 加载更多的界面状态
 */
public interface LoadMoreUIHandler {
    void onLoading(LoadMoreListViewContainer container);

    /**
     * @param empty   列表是否没有数据
     * @param hasMore 是否还有下一页
     */
    void onLoadFinish(LoadMoreListViewContainer container, boolean empty, boolean hasMore);
}
