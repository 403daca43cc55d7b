package com.melmetro.uservices.mvp.partmine.view;

/**
 * Load-more on the search screen. It advances pageNum and then appends the next page.
 */
class SearchLoadMoreListener implements com.scwang.smartrefresh.layout.e.b_2 {

    final SpareApplyListSearchActivity activity;

    SearchLoadMoreListener(SpareApplyListSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void b(com.scwang.smartrefresh.layout.a.h_2 refreshlayout) {
        activity.pageNum++;
        activity.loadData(false);
    }
}
