package com.melmetro.uservices.mvp.partmine.view;

class ScheduleRefreshListener implements com.scwang.smartrefresh.layout.e.d_2 {

    final ScheduleManagerActivity activity;

    ScheduleRefreshListener(final ScheduleManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(com.scwang.smartrefresh.layout.a.h_2 refreshlayout) {
        // The page is reset before loading, so the refresh request asks for the first page.
        activity.page = 1;
        activity.loadData(true);
    }
}
