/*
 * Resets to page 1 before reloading, so ListDataCallback replaces dataArray instead of appending
 * to it.
 */
package com.melmetro.uservices.mvp.expenditure.ui;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

/**
 * 下拉刷新的监听器。
 */
class PullRefreshListener implements OnRefreshListener {
    final ExpenditureListFragment owner;

    PullRefreshListener(ExpenditureListFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        owner.page = 1;
        owner.loadList(true);
    }
}
