/*
 * Pull-to-refresh handler: reloads with getData(true), then ends the refresh animation as soon as
 * that call returns.
 */
package com.melmetro.uservices.mvp.purchaseorders.ui;

class RefreshListener implements com.scwang.smartrefresh.layout.listener.OnRefreshListener {
    final PurchaseOrderInfoActivity activity;

    RefreshListener(PurchaseOrderInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh(com.scwang.smartrefresh.layout.api.RefreshLayout refreshlayout) {
        activity.getData(true);
        activity.refreshLayout.finishRefresh();
    }
}
