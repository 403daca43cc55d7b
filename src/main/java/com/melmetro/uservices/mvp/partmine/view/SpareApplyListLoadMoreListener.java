package com.melmetro.uservices.mvp.partmine.view;

/**
 * Load-more handler. The page number is advanced before the load so the next page is requested.
 */
class SpareApplyListLoadMoreListener implements com.scwang.smartrefresh.layout.e.b_2 {

    final SpareApplyListActivity activity;

    SpareApplyListLoadMoreListener(SpareApplyListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void b(com.scwang.smartrefresh.layout.a.h_2 refreshlayout) {
        activity.pageNum++;
        activity.loadData(false);
    }
}
