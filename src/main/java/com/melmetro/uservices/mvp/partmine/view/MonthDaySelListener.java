/*
 * Tracks the days the user picks on the calendar by adding the day number to the activity's
 * selection or removing it.
 */
package com.melmetro.uservices.mvp.partmine.view;

import android.support.annotation.NonNull;

import com.github.airsaid.calendarview.widget.CalendarView;
import com.melmetro.uservices.util.LogUtil;

class MonthDaySelListener implements CalendarView.OnDateChangeListener {
    final MonthDaySelActivity activity;

    MonthDaySelListener(final MonthDaySelActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSelectedDayChange(@NonNull CalendarView view, boolean select, int year, int month, int day) {
        LogUtil.debug("select: " + select);
        LogUtil.debug("year: " + year);
        // The month is logged one higher than the value received, so 0 is logged as 1.
        LogUtil.debug("month,: " + (month + 1));
        LogUtil.debug("day: " + day);
        // Only the day of the month is stored, so day 5 of any month is the same value.
        if (select) {
            activity.selectedDays.add(day);
        } else {
            activity.selectedDays.remove(day);
        }
    }
}
