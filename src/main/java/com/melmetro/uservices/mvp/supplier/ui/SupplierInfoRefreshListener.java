/*
 * On pull-to-refresh, asks SupplierInfoActivity to fetch its data with refresh true and ends the
 * refresh indicator as soon as getData returns.
 */
package com.melmetro.uservices.mvp.supplier.ui;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

class SupplierInfoRefreshListener implements OnRefreshListener {
    final SupplierInfoActivity activity;

    SupplierInfoRefreshListener(SupplierInfoActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        activity.getData(true);
        activity.refreshLayout.finishRefresh();
    }
}
