/*
 * Pull-to-refresh handler: page is reset to 1 before loadData(true), so the reload starts from the
 * first page.
 */
package com.melmetro.uservices.mvp.spare.ui;

class SpareListRefreshListener implements com.scwang.smartrefresh.layout.listener.OnRefreshListener {
    final SpareListFragment owner;

    SpareListRefreshListener(SpareListFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onRefresh(com.scwang.smartrefresh.layout.api.RefreshLayout refreshlayout) {
        owner.page = 1;
        owner.loadData(true);
    }
}
