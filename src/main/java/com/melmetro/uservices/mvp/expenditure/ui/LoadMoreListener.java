/*
 * Moves page forward by one and loads with the flag false, so a failed request steps page back.
 * For example, page 2 becomes 3 and returns to 2.
 */
package com.melmetro.uservices.mvp.expenditure.ui;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

/**
 * 加载更多的监听器。
 */
class LoadMoreListener implements com.scwang.smartrefresh.layout.listener.OnLoadMoreListener {
    final ExpenditureListFragment owner;

    LoadMoreListener(ExpenditureListFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onLoadMore(RefreshLayout refreshlayout) {
        owner.page += 1;
        owner.loadList(false);
    }
}
