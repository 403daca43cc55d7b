/*
 * Load-more handler for MineWalletActivity. It increments the shared pageIndex, then calls
 * loadWallet(false) to fetch the next page.
 */
package com.melmetro.uservices.mvp.partmine.view;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

class WalletLoadMoreListener implements OnLoadMoreListener {
    final MineWalletActivity walletActivity;

    WalletLoadMoreListener(MineWalletActivity activity) {
        walletActivity = activity;
    }

    @Override
    public void onLoadMore(RefreshLayout refreshlayout) {
        walletActivity.pageIndex++;
        walletActivity.loadWallet(false);
    }
}
