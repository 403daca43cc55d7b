/*
 * A dialog button callback for ProgressDynamicActivity that only dismisses the dialog. It takes no
 * other action, whichever button value it is given.
 */
package com.melmetro.uservices.mvp.work.ui;

import android.support.annotation.NonNull;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

class ProgressDynamicDismissListener implements MaterialDialog.SingleButtonCallback{

    final ProgressDynamicActivity activity;

    ProgressDynamicDismissListener(ProgressDynamicActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
        dialog.dismiss();
    }
}
