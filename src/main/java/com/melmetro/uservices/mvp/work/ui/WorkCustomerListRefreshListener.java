package com.melmetro.uservices.mvp.work.ui;

import com.scwang.smartrefresh.layout.a.h_2;
import com.scwang.smartrefresh.layout.e.d_2;

/**
 * Pull-to-refresh reloads the customer list.
 */
class WorkCustomerListRefreshListener implements d_2 {
    final WorkCustomerListActivity customerListActivity;

    WorkCustomerListRefreshListener(WorkCustomerListActivity customerListActivity) {
        this.customerListActivity = customerListActivity;
    }

    @Override
    public void a(h_2 refreshlayout) {
        customerListActivity.getData();
    }
}
