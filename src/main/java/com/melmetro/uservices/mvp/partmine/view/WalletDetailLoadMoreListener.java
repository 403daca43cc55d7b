/*
 * Load-more handler for MineWalletDetailListActivity. It raises the activity's shared pageIndex by
 * one before calling loadData(false), so the next page is requested. For example, page 2 becomes
 * page 3.
 */
package com.melmetro.uservices.mvp.partmine.view;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

class WalletDetailLoadMoreListener implements OnLoadMoreListener {
    final MineWalletDetailListActivity detailActivity;

    WalletDetailLoadMoreListener(MineWalletDetailListActivity activity) {
        detailActivity = activity;
    }

    @Override
    public void onLoadMore(RefreshLayout refreshlayout) {
        detailActivity.pageIndex++;
        detailActivity.loadData(false);
    }
}
