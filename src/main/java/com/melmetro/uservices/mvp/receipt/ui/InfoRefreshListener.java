/*
 * Pull-to-refresh on the info screen reloads the detail with the refresh flag set.
 */
package com.melmetro.uservices.mvp.receipt.ui;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

class InfoRefreshListener implements OnRefreshListener {
    final ReceiptInfoActivity activity;

    InfoRefreshListener(ReceiptInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        activity.getData(true);
        // The spinner is closed right after the request is sent, not when its response arrives.
        activity.refreshLayout.finishRefresh();
    }
}
