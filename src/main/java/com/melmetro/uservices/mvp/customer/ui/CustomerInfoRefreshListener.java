/*
 * Pull-to-refresh handler for CustomerInfoActivity. Each pull calls getData(true) and ends the
 * layout's refresh state as soon as that call returns.
 */
package com.melmetro.uservices.mvp.customer.ui;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

class CustomerInfoRefreshListener implements OnRefreshListener {
    final CustomerInfoActivity _act;

    CustomerInfoRefreshListener(CustomerInfoActivity activity) {
        this._act = activity;
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        _act.getData(true);
        _act.refreshLayout.finishRefresh();
    }
}
