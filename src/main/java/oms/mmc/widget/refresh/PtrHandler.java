/*
 * Callbacks from PtrClassicFrameLayout: asked before each drag starts, and told when a refresh
 * begins.
 */
package oms.mmc.widget.refresh;

import android.view.View;

/**
 * 下拉刷新的判断与开始
 */
public interface PtrHandler {
    /**
     * 此刻能否开始下拉（一般：内容已滚到顶部）
     */
    boolean checkCanDoRefresh(PtrClassicFrameLayout frame, View content, View header);

    void onRefreshBegin(PtrClassicFrameLayout frame);
}
