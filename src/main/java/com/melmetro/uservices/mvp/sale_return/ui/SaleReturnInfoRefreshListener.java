/*
 * Pull-to-refresh on the detail screen calls getData(true). finishRefresh runs as soon as getData
 * returns, not from the load callback.
 */
package com.melmetro.uservices.mvp.sale_return.ui;

class SaleReturnInfoRefreshListener implements com.scwang.smartrefresh.layout.listener.OnRefreshListener {

    final SaleReturnInfoActivity activity;

    SaleReturnInfoRefreshListener(SaleReturnInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh(com.scwang.smartrefresh.layout.api.RefreshLayout refreshlayout) {
        activity.getData(true);
        activity.refreshLayout.finishRefresh();
    }
}
