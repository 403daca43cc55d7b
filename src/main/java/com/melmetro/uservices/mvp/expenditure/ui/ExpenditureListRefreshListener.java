/*
 * Handles pull-to-refresh on an ExpenditureOrderListFragment. page is set to 1 before loadData, so
 * a refresh always restarts from the first page, however far load-more had gone.
 */
package com.melmetro.uservices.mvp.expenditure.ui;

import android.support.annotation.NonNull;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

class ExpenditureListRefreshListener implements OnRefreshListener {
    final ExpenditureOrderListFragment owner;

    ExpenditureListRefreshListener(ExpenditureOrderListFragment orderListFragment) {
        owner = orderListFragment;
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshlayout) {
        // Calls finishRefresh() on the owner's layout, then reloads from page 1.
        owner.refreshLayout.finishRefresh();
        owner.page = 1;
        owner.loadData();
    }
}
