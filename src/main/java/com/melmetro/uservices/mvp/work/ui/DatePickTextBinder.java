/*
 * Writes the formatted date chosen in a picker into the given TextView. The millisecond value and
 * the activity are not used.
 */
package com.melmetro.uservices.mvp.work.ui;

import android.widget.TextView;

import com.melmetro.uservices.util.UiUtils;

class DatePickTextBinder implements UiUtils.StringLongCallback {

    final WorkSortActivity activity;

    final TextView textView;

    DatePickTextBinder(WorkSortActivity activity, TextView tv) {
        this.activity = activity;
        this.textView = tv;
    }

    @Override
    public void onResult(String data, long timeMillis) {
        textView.setText(data);
    }
}
