/*
 * Load-more callback for the fragment's refresh layout. It increments the fragment's page counter,
 * which RefreshListener resets to 1, and then calls loadData(false).
 */
package com.melmetro.uservices.mvp.customer.ui;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

/**
 * 上拉加载更多
 */
class LoadMoreListener implements OnLoadMoreListener {
    final CustomerListFragment owner;

    LoadMoreListener(CustomerListFragment fragment) {
        this.owner = fragment;
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // 加载更多
        owner.page++;
        owner.loadData(false);
    }
}
