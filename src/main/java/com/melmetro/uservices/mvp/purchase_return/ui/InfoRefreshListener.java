/*
 * Pull-to-refresh handler for the info screen. It asks for a fresh load with refresh true, then
 * ends the refresh animation at once instead of waiting for the response.
 */
package com.melmetro.uservices.mvp.purchase_return.ui;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

class InfoRefreshListener implements OnRefreshListener {
    final PurchaseReturnInfoActivity activity;

    InfoRefreshListener(PurchaseReturnInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        activity.getData(true);
        activity.refreshLayout.finishRefresh();
    }
}
