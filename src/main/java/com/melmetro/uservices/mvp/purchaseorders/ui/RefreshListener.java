package com.melmetro.uservices.mvp.purchaseorders.ui;

/**
 * Pull-to-refresh reloads the data and ends the refresh animation straight away.
 */
class RefreshListener implements com.scwang.smartrefresh.layout.e.d_2 {
    final PurchaseOrderInfoActivity activity;

    RefreshListener(PurchaseOrderInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(com.scwang.smartrefresh.layout.a.h_2 refreshlayout) {
        activity.getData(true);
        activity.refreshLayout.g();
    }
}
