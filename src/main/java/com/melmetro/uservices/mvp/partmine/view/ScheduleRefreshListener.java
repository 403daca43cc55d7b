/*
 * On pull-to-refresh, sends the schedule screen back to its first page and reloads it. page is set
 * before loadData so the request asks for page 1.
 */
package com.melmetro.uservices.mvp.partmine.view;

class ScheduleRefreshListener implements com.scwang.smartrefresh.layout.listener.OnRefreshListener {

    final ScheduleManagerActivity activity;

    ScheduleRefreshListener(final ScheduleManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh(com.scwang.smartrefresh.layout.api.RefreshLayout refreshlayout) {
        activity.page = 1;
        activity.loadData(true);
    }
}
