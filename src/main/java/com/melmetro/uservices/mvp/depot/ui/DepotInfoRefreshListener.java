package com.melmetro.uservices.mvp.depot.ui;

import com.scwang.smartrefresh.layout.a.h_2;
import com.scwang.smartrefresh.layout.e.d_2;

class DepotInfoRefreshListener implements d_2 {

    final DepotInfoActivity activity;

    DepotInfoRefreshListener(DepotInfoActivity activity) {
        this.activity = activity;
    }

    /**
     * Reloads the data, then ends the refresh animation at once instead of waiting for the
     * request.
     */
    @Override
    public void a(h_2 refreshlayout) {
        activity.getData(true);
        activity.refreshLayout.g();
    }
}
