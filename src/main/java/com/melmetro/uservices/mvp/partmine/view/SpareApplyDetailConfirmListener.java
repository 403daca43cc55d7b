/*
 * Confirm callback for the detail screen's cancel dialog. On confirm it asks the activity's
 * presenter to cancel the record given by the activity's applyId and applyType, read when the
 * button is pressed.
 */
package com.melmetro.uservices.mvp.partmine.view;

import android.support.annotation.NonNull;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

class SpareApplyDetailConfirmListener implements MaterialDialog.SingleButtonCallback {

    final SpareApplyDetailActivity activity;

    SpareApplyDetailConfirmListener(SpareApplyDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
        activity.applyPresenter.cancelApply(activity.mContext, activity.applyId, activity.applyType);
    }
}
