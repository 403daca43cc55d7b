package com.melmetro.uservices.mvp.costShare.ui;

/**
 * Pull-to-refresh starts again from page 1.
 */
class ListRefreshListener implements com.scwang.smartrefresh.layout.e.d_2 {
    final CustomerListFragment owner;

    ListRefreshListener(CustomerListFragment customerListFragment) {
        owner = customerListFragment;
    }

    @Override
    public void a(com.scwang.smartrefresh.layout.a.h_2 refreshlayout) {
        // page is reset before loadList so the callback replaces dataArray instead of appending.
        owner.page = 1;
        owner.loadList(true);
    }
}
