/*
 * Handles pull-to-refresh on the charge detail screen: reloads the detail with loadDetail(true)
 * and closes the refresh indicator as soon as that call returns.
 */
package com.melmetro.uservices.mvp.charge.ui;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

class ChargeInfoRefreshListener implements OnRefreshListener {

    final ChargeInfoActivity activity;

    ChargeInfoRefreshListener(ChargeInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        activity.loadDetail(true);
        activity.refreshLayout.finishRefresh();
    }
}
