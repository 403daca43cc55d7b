/*
 * Pull-to-refresh handler for MineWalletDetailListActivity. It resets the shared pageIndex to 1,
 * the first page, before calling loadData(true), so paging restarts from the beginning.
 */
package com.melmetro.uservices.mvp.partmine.view;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

class WalletDetailRefreshListener implements OnRefreshListener {
    final MineWalletDetailListActivity detailActivity;

    WalletDetailRefreshListener(MineWalletDetailListActivity activity) {
        detailActivity = activity;
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        detailActivity.pageIndex = 1;
        detailActivity.loadData(true);
    }
}
