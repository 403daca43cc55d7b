/*
 * Relays the chosen date text and numeric time from DateMenuFragment to a
 * UiUtils.StringLongCallback; a null callback means the selection is ignored.
 */
package com.melmetro.uservices.util;

import com.melmetro.uservices.picker.DateMenuFragment;

final class TimeSelectRelay implements DateMenuFragment.OnDateSelectListener {

    final UiUtils.StringLongCallback listener;

    TimeSelectRelay(UiUtils.StringLongCallback listener) {
        this.listener = listener;
    }

    @Override
    public void onSelected(String selTimStr, long selTimeInt) {
        if (listener != null) {
            listener.onResult(selTimStr, selTimeInt);
        }
    }
}
