package com.melmetro.uservices.mvp.expenditure.ui;

import android.support.annotation.NonNull;

import com.scwang.smartrefresh.layout.a.h_2;
import com.scwang.smartrefresh.layout.e.d_2;

class ExpenditureRefreshListener2 implements d_2 {
    final ExpenditureListFragment2 owner;

    ExpenditureRefreshListener2(ExpenditureListFragment2 expenditureListFragment2) {
        owner = expenditureListFragment2;
    }

    @Override
    public void a(@NonNull h_2 refreshlayout) {
        // Calls g() on the owner's layout, then reloads from page 1.
        owner.refreshLayout.g();
        owner.page = 1;
        owner.loadData();
    }
}
