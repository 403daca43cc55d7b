/*
 * Each load-more gesture advances the shared page counter and then requests that page, so page 1
 * becomes 2. Refresh and search reset the counter to 1.
 */
package com.melmetro.uservices.mvp.sale_return.ui;

class SaleReturnLoadMoreListener implements com.scwang.smartrefresh.layout.listener.OnLoadMoreListener {

    final SaleReturnListFragment activity;

    SaleReturnLoadMoreListener(SaleReturnListFragment activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadMore(com.scwang.smartrefresh.layout.api.RefreshLayout refreshlayout) {
        activity.page++;
        activity.requestList();
    }

}
