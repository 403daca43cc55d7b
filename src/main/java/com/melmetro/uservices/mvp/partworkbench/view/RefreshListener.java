package com.melmetro.uservices.mvp.partworkbench.view;

/**
 * Pull-to-refresh reloads through initData, so type 3 rebuilds from the cached event list.
 */
class RefreshListener implements com.scwang.smartrefresh.layout.e.d_2 {
    final OrderDetailAssignTecActivity activity;
    RefreshListener(OrderDetailAssignTecActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(com.scwang.smartrefresh.layout.a.h_2 refreshlayout) {
        this.activity.initData();
    }
}
