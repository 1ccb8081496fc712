/*
 * Wraps the first ListView child and turns reaching the end of the list into page requests. The
 * scroll listener calls tryLoadMore, which sets loading and notifies the UI handler before calling
 * the LoadMoreHandler. loadMoreFinish clears loading, records hasMore and lets the UI handler show
 * the result. So at most one request is outstanding between tryLoadMore and the matching
 * loadMoreFinish.
 */
package oms.mmc.widget.loadmore;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;

/**
 * 包着一个 ListView 的容器：列表滑到最后一项时，若还有下一页且不在加载中，调用 {@link LoadMoreHandler}。
 * 加载更多的视图作为列表的 footer。第一页到达（首次 loadMoreFinish）之前不会触发加载更多。
 */
public class LoadMoreListViewContainer extends LinearLayout {
    private ListView listView;
    private View loadMoreView;
    private LoadMoreUIHandler uiHandler;
    private LoadMoreHandler loadMoreHandler;
    private boolean showLoadingForFirstPage;
    private boolean firstPageLoaded;
    private boolean loading;
    /**
     * Starts false, so even with a handler set, nothing loads until loadMoreFinish reports a
     * further page.
     */
    private boolean hasMore;

    public LoadMoreListViewContainer(Context context) {
        super(context);
    }

    public LoadMoreListViewContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) instanceof ListView) {
                listView = (ListView) getChildAt(i);
                break;
            }
        }
        if (listView == null) {
            throw new IllegalStateException("LoadMoreListViewContainer needs a ListView child");
        }
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Fires on every scroll callback whose visible range reaches the last item, footer
                // included. Example: first visible 8 with 3 visible and 11 in total passes, since
                // 8 + 3 >= 11. The guards in tryLoadMore make repeated calls harmless.
                if (totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount) {
                    tryLoadMore();
                }
            }
        });
    }

    private void tryLoadMore() {
        if (loading || !firstPageLoaded || !hasMore || loadMoreHandler == null) {
            return;
        }
        // Set before calling out, so a scroll event raised while the handler runs is ignored.
        loading = true;
        if (uiHandler != null) {
            uiHandler.onLoading(this);
        }
        loadMoreHandler.onLoadMore(this);
    }

    /**
     * Has no effect until onFinishInflate has found the list. It replaces any previous footer and
     * adds the new one as not selectable.
     */
    public void setLoadMoreView(View view) {
        if (listView == null) {
            return;
        }
        if (loadMoreView != null) {
            listView.removeFooterView(loadMoreView);
        }
        loadMoreView = view;
        listView.addFooterView(view, null, false);
    }

    public void setLoadMoreUIHandler(LoadMoreUIHandler handler) {
        uiHandler = handler;
        showFirstPageLoading();
    }

    public void setLoadMoreHandler(LoadMoreHandler handler) {
        loadMoreHandler = handler;
    }

    /**
     * 为真时，第一页到达之前加载更多的视图显示"加载中"
     */
    public void setShowLoadingForFirstPage(boolean show) {
        showLoadingForFirstPage = show;
        showFirstPageLoading();
    }

    private void showFirstPageLoading() {
        if (showLoadingForFirstPage && !firstPageLoaded && uiHandler != null) {
            uiHandler.onLoading(this);
        }
    }

    /**
     * 一页数据（含第一页）处理完后调用
     */
    public void loadMoreFinish(boolean emptyResult, boolean hasMore) {
        firstPageLoaded = true;
        loading = false;
        this.hasMore = hasMore;
        if (uiHandler != null) {
            uiHandler.onLoadFinish(this, emptyResult, hasMore);
        }
    }
}
