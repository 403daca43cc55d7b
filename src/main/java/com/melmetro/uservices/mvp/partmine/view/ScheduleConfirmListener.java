/*
 * Dialog button callback that submits the batch schedule. It reads the activity's current
 * selections when the button is pressed and hands all of them to the presenter's
 * saveBatchSchedule.
 */
package com.melmetro.uservices.mvp.partmine.view;

import android.support.annotation.NonNull;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

class ScheduleConfirmListener implements MaterialDialog.SingleButtonCallback {

    final ScheduleManagerBatchActivity activity;

    ScheduleConfirmListener(ScheduleManagerBatchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
        activity.presenter.saveBatchSchedule(activity.mContext, activity.scheduleIndex, activity.techId, activity.repeatModeIndex, activity.repeatDates, activity.endTimeText, activity.remark);
    }
}
