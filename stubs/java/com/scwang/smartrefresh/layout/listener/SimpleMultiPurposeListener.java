/*
 * Stand-in for SmartRefreshLayout 1.1.x (com.scwang.smartrefresh.layout.listener): the
 * listener given to SmartRefreshLayout.setOnMultiPurposeListener; override what is needed.
 * onRefresh runs when the user pulls down past the threshold or autoRefresh() is called,
 * onLoadMore when the user pulls up at the end of the content.
 */
package com.scwang.smartrefresh.layout.listener;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

public class SimpleMultiPurposeListener {

    public void onRefresh(RefreshLayout refreshLayout) {
    }

    public void onLoadMore(RefreshLayout refreshLayout) {
    }
}
