/*
 * Pull-to-refresh on the inventory detail screen calls the activity's getData(true), then ends the
 * refresh animation straight after starting it.
 */
package com.melmetro.uservices.mvp.inventory.ui;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

class InventoryRefreshListener implements OnRefreshListener {

    final InventoryInfoActivity activity;

    InventoryRefreshListener(InventoryInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        activity.getData(true);
        activity.refreshLayout.finishRefresh();
    }
}
