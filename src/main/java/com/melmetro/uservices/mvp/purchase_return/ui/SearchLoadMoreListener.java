/*
 * Load-more handler for the return list. It adds one to the owner's page counter before calling
 * loadList, so loadList sees the next page number.
 */
package com.melmetro.uservices.mvp.purchase_return.ui;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

class SearchLoadMoreListener implements OnLoadMoreListener {
    final PurchaseReturnListFragment owner;

    SearchLoadMoreListener(PurchaseReturnListFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onLoadMore(RefreshLayout refreshlayout) {
        owner.page++;
        owner.loadList();
    }
}
