/*
 * Adds one to CustomerListFragment.pageNo and loads with isRe false, so CustomerListLoadCallback
 * appends any non-empty page to dataArray.
 */
package com.melmetro.uservices.mvp.supplier.ui;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

class CustomerLoadMoreListener implements OnLoadMoreListener {
    final CustomerListFragment customerList;

    CustomerLoadMoreListener(CustomerListFragment customerList) {
        this.customerList = customerList;
    }


    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        customerList.pageNo = customerList.pageNo + 1;
        customerList.loadData(false);
    }
}
