package com.melmetro.uservices.mvp.expenditure.ui;

import android.support.annotation.NonNull;

import com.scwang.smartrefresh.layout.a.h_2;
import com.scwang.smartrefresh.layout.e.b_2;

class ExpenditureLoadMoreListener implements b_2 {
    final ExpenditureOrderListFragment owner;

    ExpenditureLoadMoreListener(ExpenditureOrderListFragment orderListFragment) {
        owner = orderListFragment;
    }

    @Override
    public void b(@NonNull h_2 refreshLayout) {
        // The page is advanced before loading. If the load fails, the counter is not rolled back.
        owner.page++;
        owner.loadData();
    }
}
