package com.melmetro.uservices.mvp.costShare.ui;

/**
 * Pull-to-refresh reloads the info screen.
 */
class CostShareRefreshListener implements com.scwang.smartrefresh.layout.e.d_2 {
    final CostShareInfoActivity activity;

    CostShareRefreshListener(CostShareInfoActivity costShareInfoActivity) {
        activity = costShareInfoActivity;
    }

    @Override
    public void a(com.scwang.smartrefresh.layout.a.h_2 refreshlayout) {
        activity.getData(true);
        // Ends the refresh animation right after the request starts, not when data arrives.
        activity.refreshLayout.g();
    }
}
