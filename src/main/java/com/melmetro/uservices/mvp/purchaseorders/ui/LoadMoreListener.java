/*
 * Loads the next page when the refresh layout asks for more: it advances the fragment's page
 * counter by one, then calls loadList.
 */
package com.melmetro.uservices.mvp.purchaseorders.ui;

class LoadMoreListener implements com.scwang.smartrefresh.layout.listener.OnLoadMoreListener {
    final PurchaseOrderListFragment fragment;

    LoadMoreListener(PurchaseOrderListFragment purchaseorderlistfragment) {
        this.fragment = purchaseorderlistfragment;
    }
    @Override
    public void onLoadMore(com.scwang.smartrefresh.layout.api.RefreshLayout refreshlayout) {
        fragment.page+= 1;
        fragment.loadList();
    }

}
