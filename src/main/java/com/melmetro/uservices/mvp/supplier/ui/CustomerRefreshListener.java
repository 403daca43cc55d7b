/*
 * Resets pageNo to 1 and loads with isRe true on pull-to-refresh, so CustomerListLoadCallback
 * replaces dataArray instead of appending.
 */
package com.melmetro.uservices.mvp.supplier.ui;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

class CustomerRefreshListener implements OnRefreshListener {
    final CustomerListFragment customerList;

    CustomerRefreshListener(CustomerListFragment customerListFragment) {
        this.customerList = customerListFragment;
    }


    @Override
    public void onRefresh(final RefreshLayout refreshLayout) {
        customerList.pageNo = 1;
        customerList.loadData(true);
    }
}
