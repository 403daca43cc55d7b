/*
 * Pull-to-refresh callback. It sets the fragment's page counter, the same counter LoadMoreListener
 * increments, back to 1 before calling loadData(true).
 */
package com.melmetro.uservices.mvp.customer.ui;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

/**
 * 下拉刷新
 */
class RefreshListener implements OnRefreshListener {
    final CustomerListFragment owner;

    RefreshListener(CustomerListFragment fragment) {
        this.owner = fragment;
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // 加载第一页
        owner.page = 1;
        owner.loadData(true);
    }
}
