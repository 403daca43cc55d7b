/*
 * Pull-to-refresh callback that asks SpareApplyListSearchActivity for a new load through
 * loadData(true), leaving page handling to that method.
 */
package com.melmetro.uservices.mvp.partmine.view;

class SearchRefreshListener implements com.scwang.smartrefresh.layout.listener.OnRefreshListener {

    final SpareApplyListSearchActivity activity;

    SearchRefreshListener(SpareApplyListSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh(com.scwang.smartrefresh.layout.api.RefreshLayout refreshlayout) {
        activity.loadData(true);
    }
}
