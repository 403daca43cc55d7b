package com.melmetro.uservices.mvp.sale_return.ui;

/**
 * Pull-to-refresh on the info screen reloads the document as a refresh.
 */
class SaleReturnInfoRefreshListener implements com.scwang.smartrefresh.layout.e.d_2 {

    final SaleReturnInfoActivity activity;

    SaleReturnInfoRefreshListener(SaleReturnInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(com.scwang.smartrefresh.layout.a.h_2 refreshlayout) {
        activity.getData(true);
        // Ends the refresh animation right away instead of waiting for the request to return.
        activity.refreshLayout.g();
    }
}
