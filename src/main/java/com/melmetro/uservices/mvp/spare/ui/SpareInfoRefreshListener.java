/*
 * Pull-to-refresh handler of SpareInfoActivity: it starts a refetch with isRe true, then ends the
 * header's refresh state as soon as getData returns.
 */
package com.melmetro.uservices.mvp.spare.ui;

class SpareInfoRefreshListener implements com.scwang.smartrefresh.layout.listener.OnRefreshListener {
    final SpareInfoActivity activity;

    SpareInfoRefreshListener(SpareInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh(com.scwang.smartrefresh.layout.api.RefreshLayout refreshlayout) {
        activity.getData(true);
        activity.refreshLayout.finishRefresh();
    }
}
