/*
 * Pull-to-refresh handler that reloads the receipt info with refresh set to true and then ends the
 * refresh animation.
 */
package com.melmetro.uservices.mvp.payment_receipt.ui;

class RefreshListener implements com.scwang.smartrefresh.layout.listener.OnRefreshListener {
    final PaymentReceiptInfoActivity activity;

    RefreshListener(PaymentReceiptInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh(com.scwang.smartrefresh.layout.api.RefreshLayout refreshlayout) {
        activity.getData(true);
        activity.refreshLayout.finishRefresh();
    }
}
