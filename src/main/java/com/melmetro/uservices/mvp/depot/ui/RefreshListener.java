/*
 * Pull-to-refresh listener that calls the owning DepotListFragment's loadList(true), the same call
 * the reload button and search action make.
 */
package com.melmetro.uservices.mvp.depot.ui;

class RefreshListener implements com.scwang.smartrefresh.layout.listener.OnRefreshListener {
    final DepotListFragment owner;

    RefreshListener(DepotListFragment activity) {
        owner = activity;
    }

    @Override
    public void onRefresh(com.scwang.smartrefresh.layout.api.RefreshLayout refreshLayout) {
        owner.loadList(true);
    }
}
