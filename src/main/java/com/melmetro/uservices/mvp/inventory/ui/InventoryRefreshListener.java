package com.melmetro.uservices.mvp.inventory.ui;

import com.scwang.smartrefresh.layout.a.h_2;
import com.scwang.smartrefresh.layout.e.d_2;

/**
 * Pull-to-refresh handler for InventoryInfoActivity.
 */
class InventoryRefreshListener implements d_2 {

    final InventoryInfoActivity activity;

    InventoryRefreshListener(InventoryInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(h_2 refreshlayout) {
        // Starts a full reload of the activity data, then ends the header animation at once,
        // without waiting for the response.
        activity.getData(true);
        activity.refreshLayout.g();
    }
}
