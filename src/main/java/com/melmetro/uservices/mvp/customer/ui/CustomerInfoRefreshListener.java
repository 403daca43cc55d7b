package com.melmetro.uservices.mvp.customer.ui;

import com.scwang.smartrefresh.layout.a.h_2;
import com.scwang.smartrefresh.layout.e.d_2;

class CustomerInfoRefreshListener implements d_2 {
    final CustomerInfoActivity _act;

    CustomerInfoRefreshListener(CustomerInfoActivity activity) {
        this._act = activity;
    }

    @Override
    public void a(h_2 refreshlayout) {
        // Reloads the data, then ends the pull-to-refresh animation at once, without waiting for
        // the load.
        _act.getData(true);
        _act.refreshLayout.g();
    }
}
