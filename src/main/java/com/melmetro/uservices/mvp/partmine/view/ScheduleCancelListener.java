/*
 * Dialog button callback that finishes ScheduleManagerBatchActivity without calling the presenter,
 * so the batch schedule selections are not saved.
 */
package com.melmetro.uservices.mvp.partmine.view;

import android.support.annotation.NonNull;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

class ScheduleCancelListener implements MaterialDialog.SingleButtonCallback {

    final ScheduleManagerBatchActivity activity;

    ScheduleCancelListener(ScheduleManagerBatchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
        activity.finish();
    }
}
