/*
 * Pull-to-refresh handler: it resets the fragment to page 1 before requesting, so the callback
 * replaces dataArray instead of appending.
 */
package com.melmetro.uservices.mvp.charge.ui;

class ChargeListOnRefreshListener implements com.scwang.smartrefresh.layout.listener.OnRefreshListener {

    final ChargeListFragment fragment;

    ChargeListOnRefreshListener(ChargeListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh(com.scwang.smartrefresh.layout.api.RefreshLayout refreshlayout) {
        fragment.page = 1;
        fragment.requestData(true);
    }
}
