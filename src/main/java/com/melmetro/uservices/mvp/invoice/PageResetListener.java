package com.melmetro.uservices.mvp.invoice;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

/**
 * Pull-to-refresh goes back to the first page. The rows come from the host activity, so there is
 * nothing to request and the header closes at once.
 */
class PageResetListener implements OnRefreshListener {
    final InvoiceListFragment fragment;

    PageResetListener(InvoiceListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Pages count from 1. LoadMoreListener increments from this value.
        fragment.pageNo = 1;
        refreshLayout.finishRefresh();
    }
}
