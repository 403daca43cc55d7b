/*
 * Load-more advances the fragment's page before calling loadData(false). The request then asks for
 * the next page, and the callback appends the rows instead of replacing them.
 */
package com.melmetro.uservices.mvp.receipt.ui;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

class ListLoadMoreListener implements com.scwang.smartrefresh.layout.listener.OnLoadMoreListener {
    final ChargeDetailFragment fragment;

    ListLoadMoreListener(ChargeDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoadMore(RefreshLayout refreshlayout) {
        fragment.page++;
        fragment.loadData(false);
    }
}
