/*
 * Load-more handler for ScheduleManagerActivity: it advances the activity's page counter and
 * requests that page as a non-refresh load.
 */
package com.melmetro.uservices.mvp.partmine.view;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

class ScheduleLoadMoreListener implements OnLoadMoreListener {
    final ScheduleManagerActivity activity;

    ScheduleLoadMoreListener(ScheduleManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // The counter is raised first, for example from 1 to 2, before loadData runs with false,
        // meaning not a refresh.
        activity.page++;
        activity.loadData(false);
    }
}
