/*
 * A dialog button callback that only closes the dialog it was raised from. It keeps the add screen
 * it was built for, but never calls into it.
 */
package com.melmetro.uservices.mvp.depot.ui;

import android.support.annotation.NonNull;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

class DepotCancelDialogListener implements MaterialDialog.SingleButtonCallback {

    final DepotAddActivity activity;

    DepotCancelDialogListener(DepotAddActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
        dialog.dismiss();
    }
}
