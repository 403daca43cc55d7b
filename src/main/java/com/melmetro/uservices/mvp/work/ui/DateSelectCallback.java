/*
 * Receives the result from the BottomChangeTimeMenuFragment picker and copies it into
 * ChangeContractActivity: the display text goes to time_tx, and the raw time and time type go into
 * the activity's fields.
 */
package com.melmetro.uservices.mvp.work.ui;

import com.melmetro.uservices.picker.BottomChangeTimeMenuFragment;

class DateSelectCallback implements BottomChangeTimeMenuFragment.DateSelectListener{

    final ChangeContractActivity activity;

    DateSelectCallback(ChangeContractActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTimeSelected(String showText, long time, int timeType) {
        activity.time_tx.setText(showText);
        activity.timeDate = time;
        activity.timeType = timeType;
    }
}
