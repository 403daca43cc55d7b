package com.melmetro.uservices.partmine.contract;

import android.content.Context;

/**
 * Schedule management: load the batch schedule or save one for several technicians, load the
 * schedules, or load a page of the group's members.
 */
public interface ScheduleManagerActions {
    void loadBatchSchedule(Context context);

    void saveBatchSchedule(Context context, int scheduleId, String tecIds, int repeat, String repeatTime, String endTime, String remark);

    void loadSchedules(Context context, boolean isRefresh);

    void loadGroupMembers(Context context, boolean isRefresh, int page);
}
