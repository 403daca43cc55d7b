/*
 * Reloads the work in WorkInfoActivity on pull-to-refresh.
 */
package com.melmetro.uservices.mvp.work.ui;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

class RefreshListener implements OnRefreshListener {
    final WorkInfoActivity activity;

    RefreshListener(WorkInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        this.activity.getData(true);
        // The indicator stops as soon as getData returns; it does not wait for a reply to arrive.
        this.activity.refreshLayout.finishRefresh();
    }
}
