/*
 * Pull-to-refresh callback that reloads SpareApplyBaseFragment; loadOrders(true) resets page to 1
 * before the request.
 */
package com.melmetro.uservices.mvp.partmine.view;

class FragmentRefreshListener implements com.scwang.smartrefresh.layout.listener.OnRefreshListener {

    final SpareApplyBaseFragment fragment;

    FragmentRefreshListener(SpareApplyBaseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh(com.scwang.smartrefresh.layout.api.RefreshLayout refreshlayout) {
        fragment.loadOrders(true);
    }
}
