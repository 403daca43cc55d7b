package com.melmetro.uservices.mvp.partmine.view;

/**
 * Pull-to-refresh handler. It reloads the list from the first page.
 */
class SpareApplyListRefreshListener implements com.scwang.smartrefresh.layout.e.d_2 {

    final SpareApplyListActivity activity;

    SpareApplyListRefreshListener(SpareApplyListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(com.scwang.smartrefresh.layout.a.h_2 refreshlayout) {
        activity.loadData(true);
    }
}
