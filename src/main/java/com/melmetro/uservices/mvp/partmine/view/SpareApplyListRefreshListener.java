/*
 * Pull-to-refresh callback that asks SpareApplyListActivity for a new load through loadData(true),
 * leaving page handling to that method.
 */
package com.melmetro.uservices.mvp.partmine.view;

class SpareApplyListRefreshListener implements com.scwang.smartrefresh.layout.listener.OnRefreshListener {

    final SpareApplyListActivity activity;

    SpareApplyListRefreshListener(SpareApplyListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh(com.scwang.smartrefresh.layout.api.RefreshLayout refreshlayout) {
        activity.loadData(true);
    }
}
