/*
 * Pull-to-refresh handler for MineWalletActivity. It resets pageIndex to 1, the first page, then
 * calls loadWallet(true).
 */
package com.melmetro.uservices.mvp.partmine.view;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

class WalletRefreshListener implements OnRefreshListener {
    final MineWalletActivity walletActivity;

    WalletRefreshListener(MineWalletActivity activity) {
        walletActivity = activity;
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        walletActivity.pageIndex = 1;
        walletActivity.loadWallet(true);
    }
}
