/*
 * Receives the date picked in the bottom change-time picker and writes it back into
 * ContractActivity. It sets the label text, stores the timestamp and time type, and sets nextTime
 * to 2.
 */
package com.melmetro.uservices.mvp.work.ui;

import com.melmetro.uservices.picker.BottomChangeTimeMenuFragment;

class ContractTimeSelectListener implements BottomChangeTimeMenuFragment.DateSelectListener {

    final ContractActivity activity;

    ContractTimeSelectListener(ContractActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTimeSelected(String timeValue, long timeDate, int timeType) {
        activity.time_tx.setText(timeValue);

        activity.timeDate = timeDate;
        activity.timeType = timeType;

        activity.nextTime = 2;
    }

};
