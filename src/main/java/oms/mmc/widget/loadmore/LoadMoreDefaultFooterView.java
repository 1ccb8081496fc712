/*
 * Default footer for LoadMoreListViewContainer: a full-width, centred TextView with 12dp padding.
 * It shows the loading text while a page is being fetched, and the no-more text once a final,
 * non-empty page has arrived.
 */
package oms.mmc.widget.loadmore;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import oms.mmc.R;

/**
 * 默认的加载更多视图：一行文字，"加载中…"或"没有更多了"
 */
public class LoadMoreDefaultFooterView extends FrameLayout implements LoadMoreUIHandler {
    private final TextView textView;

    public LoadMoreDefaultFooterView(Context context) {
        super(context);
        textView = new TextView(context);
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12,
                context.getResources().getDisplayMetrics());
        textView.setPadding(padding, padding, padding, padding);
        textView.setGravity(Gravity.CENTER);
        addView(textView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    @Override
    public void onLoading(LoadMoreListViewContainer container) {
        setVisibility(VISIBLE);
        textView.setText(R.string.com_mmc_load_more_loading);
    }

    @Override
    public void onLoadFinish(LoadMoreListViewContainer container, boolean empty, boolean hasMore) {
        // Order matters here. hasMore is checked before empty, so a result with more pages hides
        // the footer but keeps its space. Only an empty final result removes it with GONE.
        if (hasMore) {
            setVisibility(INVISIBLE);
        } else if (empty) {
            setVisibility(GONE);
        } else {
            setVisibility(VISIBLE);
            textView.setText(R.string.com_mmc_load_more_no_more);
        }
    }
}
