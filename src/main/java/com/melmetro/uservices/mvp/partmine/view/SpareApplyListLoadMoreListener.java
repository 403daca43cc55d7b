/*
 * Load-more callback for SpareApplyListActivity that increments pageNum and then loads that page
 * through loadData(false).
 */
package com.melmetro.uservices.mvp.partmine.view;

class SpareApplyListLoadMoreListener implements com.scwang.smartrefresh.layout.listener.OnLoadMoreListener {

    final SpareApplyListActivity activity;

    SpareApplyListLoadMoreListener(SpareApplyListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadMore(com.scwang.smartrefresh.layout.api.RefreshLayout refreshlayout) {
        activity.pageNum++;
        activity.loadData(false);
    }
}
