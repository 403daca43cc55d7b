package com.melmetro.uservices.mvp.receipt.ui;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

/**
 * Load-more handler: asks for the next page, which showList appends.
 */
class ReceiptLoadMoreListener implements OnLoadMoreListener {
    final ReceiptListFragment fragment;

    ReceiptLoadMoreListener(final ReceiptListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // The page is advanced before the request; a failed load gives it back (ReceiptListCallback).
        fragment.page += 1;
        fragment.loadList();
    }

};
