package com.melmetro.uservices.mvp.purchase_return.ui;

import com.scwang.smartrefresh.layout.a.h_2;
import com.scwang.smartrefresh.layout.e.d_2;

class InfoRefreshListener implements d_2 {
    final PurchaseReturnInfoActivity activity;

    InfoRefreshListener(PurchaseReturnInfoActivity activity) {
        this.activity = activity;
    }

    /**
     * Reloads the info with refresh set, then ends the pull-to-refresh indicator at once, before
     * the request returns.
     */
    @Override
    public void a(h_2 refreshlayout) {
        activity.getData(true);
        activity.refreshLayout.g();
    }
}
