package com.melmetro.uservices.mvp.partmine.view;

import com.scwang.smartrefresh.layout.a.h_2;
import com.scwang.smartrefresh.layout.e.b_2;

class ScheduleLoadMoreListener implements b_2 {
    final ScheduleManagerActivity activity;

    ScheduleLoadMoreListener(ScheduleManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void b(h_2 refreshLayout) {
        // The page is raised before loadData(false) so that the next page is requested.
        activity.page++;
        activity.loadData(false);
    }
}
