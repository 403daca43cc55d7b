/*
 * Reacts to a picked date by showing the date string as the toolbar's right title and then
 * reloading the track for that same string; the millisecond value is ignored.
 */
package com.melmetro.uservices.mvp.partsign.view;

import com.melmetro.uservices.util.UiUtils;

class DateChangeListener implements UiUtils.StringLongCallback {

    final SmoothMoveMapActivity activity;

    DateChangeListener(SmoothMoveMapActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(String dateString, long DateInMillis) {
        activity.toolbarHelper.setRightTitle(dateString);
        activity.loadTrack(dateString);
    }
}
