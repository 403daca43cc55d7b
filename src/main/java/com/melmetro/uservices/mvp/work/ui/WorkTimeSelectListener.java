/*
 * Receives the picked plan time for WorkAssignActivity. It stores the time type and timestamp in
 * areoObj under plan_time_type and plan_time, and shows the picked label in bgm_value_tx.
 */
package com.melmetro.uservices.mvp.work.ui;

import com.melmetro.uservices.picker.BottomChangeTimeMenuFragment;

class WorkTimeSelectListener implements BottomChangeTimeMenuFragment.DateSelectListener {

    final WorkAssignActivity activity;

    WorkTimeSelectListener(WorkAssignActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTimeSelected(String timeValue, long timeDate, int timeType) {
        activity.areoObj.put("plan_time_type", timeType);
        activity.areoObj.put("plan_time", timeDate);
        activity.bgm_value_tx.setText(timeValue);
    }

};
