/*
 * Confirm-button handler for a dialog on the info screen. It submits the action named by the
 * string stored at construction and passes null for both remaining arguments.
 */
package com.melmetro.uservices.mvp.receipt.ui;

import android.support.annotation.NonNull;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

class InfoDialogCallback implements MaterialDialog.SingleButtonCallback {
    final ReceiptInfoActivity activity;
    final String title;

    InfoDialogCallback(ReceiptInfoActivity activity, String s) {
        this.activity = activity;
        title = s;
    }

    @Override
    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
        activity.submitAction(title, null, null);
    }
}
