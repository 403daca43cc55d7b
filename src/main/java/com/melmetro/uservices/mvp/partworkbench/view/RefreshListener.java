/*
 * Pull-to-refresh handler that reruns the activity's initData. Type 3 rebuilds its list from the
 * event data, and other types reload through the presenter.
 */
package com.melmetro.uservices.mvp.partworkbench.view;

class RefreshListener implements com.scwang.smartrefresh.layout.listener.OnRefreshListener {
    final OrderDetailAssignTecActivity activity;
    RefreshListener(OrderDetailAssignTecActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh(com.scwang.smartrefresh.layout.api.RefreshLayout refreshlayout) {
        this.activity.initData();
    }
}
