package com.melmetro.uservices.mvp.spare.ui;

/**
 * Pull-to-refresh on the info screen: it asks for new data and closes the header at once, before
 * the response comes back.
 */
class SpareInfoRefreshListener implements com.scwang.smartrefresh.layout.e.d_2 {
    final SpareInfoActivity activity;

    SpareInfoRefreshListener(SpareInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(com.scwang.smartrefresh.layout.a.h_2 refreshlayout) {
        activity.getData(true);
        activity.refreshLayout.g();
    }
}
