/*
 * Runs start on WorkInfoActivity when the dialog button is pressed, then closes the dialog.
 */
package com.melmetro.uservices.mvp.work.ui;

import android.support.annotation.NonNull;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

class StartDialogCallback implements MaterialDialog.SingleButtonCallback {
    final WorkInfoActivity activity;

    StartDialogCallback(WorkInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
        // start is called before dismiss, so it runs while the dialog is still showing.
        this.activity.start();
        dialog.dismiss();
    }
}
