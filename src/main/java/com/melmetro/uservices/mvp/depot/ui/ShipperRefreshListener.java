/*
 * A pull-to-refresh listener that reloads the shipper list through the screen's getData. The
 * refresh is ended when the reply arrives.
 */
package com.melmetro.uservices.mvp.depot.ui;

/**
 * 提货人列表下拉刷新监听
 */
class ShipperRefreshListener implements com.scwang.smartrefresh.layout.listener.OnRefreshListener {

    final ShipperListActivity activity;

    ShipperRefreshListener(ShipperListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh(com.scwang.smartrefresh.layout.api.RefreshLayout refreshlayout) {
        activity.getData();
    }
}
