package com.melmetro.uservices.mvp.receipt.ui;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

/**
 * Pull-to-refresh handler: reloads from page 1, so showList replaces the rows.
 */
class ReceiptRefreshListener implements OnRefreshListener {
    final ReceiptListFragment fragment;

    ReceiptRefreshListener(ReceiptListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Set before loadList so the request starts at the first page, not after the last one
        // loaded.
        fragment.page = 1;
        fragment.loadList();
    }
}
