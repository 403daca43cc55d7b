/*
 * Pull-up load-more handler: it moves the fragment to the next page and requests it, so the
 * callback appends rows rather than replacing them.
 */
package com.melmetro.uservices.mvp.supplier.ui;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

class SupplierLoadMoreListener implements OnLoadMoreListener {
    final SupplierListFragment fragment;
    SupplierLoadMoreListener(SupplierListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoadMore(RefreshLayout refreshlayout) {
        // The page must rise before loadList builds its parameters. From page 1, the request asks
        // for page 2.
        fragment.page++;
        fragment.loadList(false);
    }
}
