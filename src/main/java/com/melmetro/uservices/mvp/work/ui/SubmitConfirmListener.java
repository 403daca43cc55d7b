/*
 * Confirm button of the submit dialog. It runs submitData on the charge activity and then
 * dismisses the dialog; cancelling is not handled here.
 */
package com.melmetro.uservices.mvp.work.ui;

import android.support.annotation.NonNull;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

class SubmitConfirmListener implements MaterialDialog.SingleButtonCallback {

    final AddChargeItemActivity activity;

    SubmitConfirmListener(AddChargeItemActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
        activity.submitData();
        dialog.dismiss();
    }
}
