/*
 * Callback the container calls to ask for the next page.
 */
package oms.mmc.widget.loadmore;

/**
 * 列表滑到底部、需要下一页数据时调用
 */
public interface LoadMoreHandler {
    void onLoadMore(LoadMoreListViewContainer container);
}
