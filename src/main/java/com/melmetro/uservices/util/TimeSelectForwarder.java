/*
 * Passes a date picker's selection, both the formatted string and the numeric time, to a
 * UiUtils.StringLongCallback, and drops it when no callback was given.
 */
package com.melmetro.uservices.util;

import com.melmetro.uservices.picker.DateMenuFragment;

final class TimeSelectForwarder implements DateMenuFragment.OnDateSelectListener {

    final UiUtils.StringLongCallback listener;

    TimeSelectForwarder(UiUtils.StringLongCallback listener) {
        this.listener = listener;
    }

    @Override
    public void onSelected(String selTimStr, long selTimeInt) {
        if (listener != null) {
            listener.onResult(selTimStr, selTimeInt);
        }
    }
}
