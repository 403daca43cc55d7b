package com.melmetro.uservices.mvp.purchase_return.ui;

import com.scwang.smartrefresh.layout.a.h_2;
import com.scwang.smartrefresh.layout.e.b_2;

class SearchLoadMoreListener implements b_2 {
    final PurchaseReturnListFragment owner;

    SearchLoadMoreListener(PurchaseReturnListFragment owner) {
        this.owner = owner;
    }

    /**
     * Increments the page before loading, so each load-more request fetches the next page.
     */
    @Override
    public void b(h_2 refreshlayout) {
        owner.page++;
        owner.loadList();
    }
}
