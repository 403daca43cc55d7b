/*
 * When the list is pulled up, increments the fragment's page counter and then calls loadData to
 * fetch the next page.
 */
package com.melmetro.uservices.mvp.purchaseplan.ui;

class LoadMoreListener implements com.scwang.smartrefresh.layout.listener.OnLoadMoreListener {
    final PurchasePlanListFragment fragment;

    LoadMoreListener(PurchasePlanListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoadMore(com.scwang.smartrefresh.layout.api.RefreshLayout refreshlayout) {
        fragment.page = fragment.page + 1;
        fragment.loadData();
    }
}
