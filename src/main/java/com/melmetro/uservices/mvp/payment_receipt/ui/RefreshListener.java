package com.melmetro.uservices.mvp.payment_receipt.ui;

/**
 * Pull-to-refresh reloads the info and ends the refresh animation at once.
 */
class RefreshListener implements com.scwang.smartrefresh.layout.e.d_2 {
    final PaymentReceiptInfoActivity activity;

    RefreshListener(PaymentReceiptInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(com.scwang.smartrefresh.layout.a.h_2 refreshlayout) {
        activity.getData(true);
        activity.refreshLayout.g();
    }
}
