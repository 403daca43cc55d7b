package com.melmetro.uservices.mvp.invoice;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

/**
 * Load-more moves on a page. The rows come from the host activity, so there is nothing to request
 * and the footer closes at once.
 */
class LoadMoreListener implements OnLoadMoreListener {
    final InvoiceListFragment fragment;

    LoadMoreListener(InvoiceListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // This rises by one on every load-more with no upper bound. Only PageResetListener puts it
        // back to 1.
        fragment.pageNo++;
        refreshLayout.finishLoadMore();
    }
}
