package com.melmetro.uservices.mvp.partmine.view;

/**
 * Pull-to-refresh on the search screen. It restarts at the first page.
 */
class SearchRefreshListener implements com.scwang.smartrefresh.layout.e.d_2 {

    final SpareApplyListSearchActivity activity;

    SearchRefreshListener(SpareApplyListSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(com.scwang.smartrefresh.layout.a.h_2 refreshlayout) {
        activity.loadData(true);
    }
}
