/*
 * Pull-down refresh handler: it asks the fragment to load again, leaving the current page number
 * as it is.
 */
package com.melmetro.uservices.mvp.supplier.ui;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

class SupplierRefreshListener implements OnRefreshListener {
    final SupplierListFragment fragment;
    SupplierRefreshListener(SupplierListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        // Because page is not reset, the callback replaces dataList only while page is still 1.
        fragment.loadList(true);
    }
}
