/*
 * Advances the owner's page by one on each load-more gesture and reloads, so page 3 follows page
 * 2. Refreshes and searches set it back to 1.
 */
package com.melmetro.uservices.mvp.expenditure.ui;

import android.support.annotation.NonNull;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

class ExpenditureLoadMoreListener implements OnLoadMoreListener {
    final ExpenditureOrderListFragment owner;

    ExpenditureLoadMoreListener(ExpenditureOrderListFragment orderListFragment) {
        owner = orderListFragment;
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        owner.page++;
        owner.loadData();
    }
}
