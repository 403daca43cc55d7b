/*
 * A dialog button callback that forwards its stored reviewType to
 * ProgressDynamicActivity.reviewUpdate. It does not check which button was pressed and does not
 * dismiss the dialog itself.
 */
package com.melmetro.uservices.mvp.work.ui;

import android.support.annotation.NonNull;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

class ReviewConfirmListener implements MaterialDialog.SingleButtonCallback{

    final ProgressDynamicActivity activity;
    final int reviewType;

    ReviewConfirmListener(ProgressDynamicActivity activity, int reviewType) {
        this.activity = activity;
        this.reviewType = reviewType;
    }

    @Override
    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
        activity.reviewUpdate(reviewType);
    }
}
