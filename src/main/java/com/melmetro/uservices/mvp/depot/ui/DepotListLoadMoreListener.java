/*
 * Moves the fragment's page counter forward before requesting that page with refresh set to false;
 * a failed load-more moves the counter back in the data callback.
 */
package com.melmetro.uservices.mvp.depot.ui;

class DepotListLoadMoreListener implements com.scwang.smartrefresh.layout.listener.OnLoadMoreListener {
    final DepotListFragment activity;

    DepotListLoadMoreListener(DepotListFragment activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadMore(com.scwang.smartrefresh.layout.api.RefreshLayout refreshlayout) {
        activity.page++;
        activity.loadList(false);
    }
}
