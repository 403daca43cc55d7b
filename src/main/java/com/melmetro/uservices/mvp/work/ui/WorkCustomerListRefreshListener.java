/*
 * Pull-to-refresh hook for the customer product list: each pull gesture calls the activity's
 * getData to reload the list.
 */
package com.melmetro.uservices.mvp.work.ui;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

class WorkCustomerListRefreshListener implements OnRefreshListener {
    final WorkCustomerListActivity customerListActivity;

    WorkCustomerListRefreshListener(WorkCustomerListActivity customerListActivity) {
        this.customerListActivity = customerListActivity;
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        customerListActivity.getData();
    }
}
