package com.melmetro.uservices.partmine.contract;

import android.content.Context;

/**
 * The technician's schedule: load the schedule items, load one month's schedule, or update one
 * day's schedule and remark.
 */
public interface ScheduleActions {
    void loadScheduleItems(Context context);

    void loadMonthSchedule(Context context, String tecId, String yearMonth);

    void updateSchedule(Context context, String tecId, String date, int scheduleId, String remark);
}
