package com.melmetro.uservices.mvp.depot.ui;

/**
 * Pull-to-refresh callback; always reloads from the start.
 */
class RefreshListener implements com.scwang.smartrefresh.layout.e.d_2 {
    final DepotListFragment owner;

    RefreshListener(DepotListFragment activity) {
        owner = activity;
    }

    @Override
    public void a(com.scwang.smartrefresh.layout.a.h_2 refreshLayout) {
        owner.loadList(true);
    }
}
