/*
 * Pull-to-refresh handler that reloads the slip with refresh set, then ends the pull animation as
 * soon as getData returns.
 */
package com.melmetro.uservices.mvp.depot.ui;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

class DepotInfoRefreshListener implements OnRefreshListener {

    final DepotInfoActivity activity;

    DepotInfoRefreshListener(DepotInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        activity.getData(true);
        activity.refreshLayout.finishRefresh();
    }
}
