package com.melmetro.uservices.mvp.purchaseplan.ui;

/**
 * Advances the page before loading; page stays advanced even if the request fails.
 */
class LoadMoreListener implements com.scwang.smartrefresh.layout.e.b_2 {
    final PurchasePlanListFragment fragment;

    LoadMoreListener(PurchasePlanListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void b(com.scwang.smartrefresh.layout.a.h_2 refreshlayout) {
        fragment.page = fragment.page + 1;
        fragment.loadData();
    }
}
