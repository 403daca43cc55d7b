/*
 * Load-more callback for the search screen that increments pageNum and then loads that page
 * through loadData(false).
 */
package com.melmetro.uservices.mvp.partmine.view;

class SearchLoadMoreListener implements com.scwang.smartrefresh.layout.listener.OnLoadMoreListener {

    final SpareApplyListSearchActivity activity;

    SearchLoadMoreListener(SpareApplyListSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadMore(com.scwang.smartrefresh.layout.api.RefreshLayout refreshlayout) {
        activity.pageNum++;
        activity.loadData(false);
    }
}
