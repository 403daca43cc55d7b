/*
 * Writes a date chosen in the date picker into whichever ScheduleManagerBatchActivity field
 * pickTarget names. It sets the shown text, the raw string and the numeric time together.
 */
package com.melmetro.uservices.mvp.partmine.view;

import com.melmetro.uservices.picker.DateMenuFragment;

class ScheduleTimeSelectListener implements DateMenuFragment.OnDateSelectListener {

    final ScheduleManagerBatchActivity activity;

    ScheduleTimeSelectListener(ScheduleManagerBatchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSelected(String rawTimeString, long selTimeInt) {
        // Target 1 is the end-date row, 2 the custom start and 3 the custom stop. Targets 1 and 3
        // both write endTimeText and endTime, the custom start goes into repeatDates, and any
        // other value is ignored.
        switch (activity.pickTarget) {
            case 1:
                activity.endDateSelText.setText(rawTimeString);
                activity.endTimeText = rawTimeString;
                activity.endTime = selTimeInt;
                break;
            case 2:
                activity.customDateStart.setText(rawTimeString);
                activity.repeatDates = rawTimeString;
                activity.startTime = selTimeInt;
                break;
            case 3:
                activity.customDateStop.setText(rawTimeString);
                activity.endTimeText = rawTimeString;
                activity.endTime = selTimeInt;
                break;
            default:
                break;
        }
    }
}
