package com.melmetro.uservices.mvp.purchaseplan.ui;

class PlanInfoRefreshListener implements com.scwang.smartrefresh.layout.e.d_2 {
    final PurchasePlanInfoActivity activity;

    PlanInfoRefreshListener(PurchasePlanInfoActivity purchasePlanInfoActivity) {
        this.activity = purchasePlanInfoActivity;
    }

    @Override
    public void a(com.scwang.smartrefresh.layout.a.h_2 refreshLayout) {
        activity.getData(true);
        activity.refreshLayout.g();

    }
}
