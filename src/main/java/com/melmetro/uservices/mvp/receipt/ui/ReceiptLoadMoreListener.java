package com.melmetro.uservices.mvp.receipt.ui;

import com.scwang.smartrefresh.layout.a.h_2;
import com.scwang.smartrefresh.layout.e.b_2;

/**
 * Load-more handler: asks for the next page, which showList appends.
 */
class ReceiptLoadMoreListener implements b_2 {
    final ReceiptListFragment fragment;

    ReceiptLoadMoreListener(final ReceiptListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void b(h_2 refreshLayout) {
        // The page is advanced before the request, so a failed load still leaves the counter moved
        // on.
        fragment.page += 1;
        fragment.loadList();
    }

};
