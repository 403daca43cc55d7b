package com.melmetro.uservices.mvp.expenditure.ui;

import android.support.annotation.NonNull;

import com.scwang.smartrefresh.layout.a.h_2;
import com.scwang.smartrefresh.layout.e.d_2;

class ExpenditureListRefreshListener implements d_2 {
    final ExpenditureOrderListFragment owner;

    ExpenditureListRefreshListener(ExpenditureOrderListFragment orderListFragment) {
        owner = orderListFragment;
    }

    @Override
    public void a(@NonNull h_2 refreshlayout) {
        // Calls g() on the owner's layout, then reloads from page 1.
        owner.refreshLayout.g();
        owner.page = 1;
        owner.loadData();
    }
}
