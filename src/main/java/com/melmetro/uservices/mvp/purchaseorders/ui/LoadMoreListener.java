package com.melmetro.uservices.mvp.purchaseorders.ui;

/**
 * Load-more handler: advances the page before loading, so loadList fetches the next page.
 */
class LoadMoreListener implements com.scwang.smartrefresh.layout.e.b_2 {
    final PurchaseOrderListFragment fragment;

    LoadMoreListener(PurchaseOrderListFragment purchaseorderlistfragment) {
        this.fragment = purchaseorderlistfragment;
    }
    @Override
    public void b(com.scwang.smartrefresh.layout.a.h_2 refreshlayout) {
        fragment.page+= 1;
        fragment.loadList();
    }

}
