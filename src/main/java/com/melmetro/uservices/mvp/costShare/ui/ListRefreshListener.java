/*
 * Handles pull-to-refresh: it resets the fragment's page to 1 before loading with refresh true.
 * ListDataCallback then replaces dataArray instead of appending.
 */
package com.melmetro.uservices.mvp.costShare.ui;

class ListRefreshListener implements com.scwang.smartrefresh.layout.listener.OnRefreshListener {
    final CustomerListFragment owner;

    ListRefreshListener(CustomerListFragment customerListFragment) {
        owner = customerListFragment;
    }

    @Override
    public void onRefresh(com.scwang.smartrefresh.layout.api.RefreshLayout refreshlayout) {
        owner.page = 1;
        owner.loadList(true);
    }
}
