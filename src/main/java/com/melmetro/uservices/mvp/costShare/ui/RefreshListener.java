/*
 * On a pull-down, reloads the list with reload true. This resets page to 1, so the callback
 * replaces the rows.
 */
package com.melmetro.uservices.mvp.costShare.ui;

class RefreshListener implements com.scwang.smartrefresh.layout.listener.OnRefreshListener {
    final CostShareListFragment fragment;

    RefreshListener(CostShareListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh(com.scwang.smartrefresh.layout.api.RefreshLayout refreshLayout) {
        fragment.loadList(true);
    }
}
