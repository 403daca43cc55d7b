/*
 * Handles pull-to-refresh: it asks the activity to reload with refresh set. It then finishes the
 * refresh on the layout as soon as that call returns.
 */
package com.melmetro.uservices.mvp.costShare.ui;

class CostShareRefreshListener implements com.scwang.smartrefresh.layout.listener.OnRefreshListener {
    final CostShareInfoActivity activity;

    CostShareRefreshListener(CostShareInfoActivity costShareInfoActivity) {
        activity = costShareInfoActivity;
    }

    @Override
    public void onRefresh(com.scwang.smartrefresh.layout.api.RefreshLayout refreshlayout) {
        activity.getData(true);
        activity.refreshLayout.finishRefresh();
    }
}
