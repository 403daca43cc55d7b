/*
 * On pull-to-refresh, re-requests the plan details with reload set. It ends the refresh animation
 * at once, without waiting for the request's reply.
 */
package com.melmetro.uservices.mvp.purchaseplan.ui;

class PlanInfoRefreshListener implements com.scwang.smartrefresh.layout.listener.OnRefreshListener {
    final PurchasePlanInfoActivity activity;

    PlanInfoRefreshListener(PurchasePlanInfoActivity purchasePlanInfoActivity) {
        this.activity = purchasePlanInfoActivity;
    }

    @Override
    public void onRefresh(com.scwang.smartrefresh.layout.api.RefreshLayout refreshLayout) {
        activity.getData(true);
        activity.refreshLayout.finishRefresh();

    }
}
