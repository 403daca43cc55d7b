/*
 * Pull-to-refresh resets the page to 1 before loading, so ListRequestCallback replaces dataArray
 * with the first page instead of appending to it.
 */
package com.melmetro.uservices.mvp.receipt.ui;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

class ListRefreshListener implements OnRefreshListener {
    final ChargeDetailFragment fragment;

    ListRefreshListener(ChargeDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        fragment.page = 1;
        fragment.loadData(true);
    }
}
