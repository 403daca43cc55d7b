/*
 * Callback for the confirmation dialog on the info screen. It ignores which dialog and button
 * fired it and submits the operation key it was built with, such as "audit_finish", passing null
 * for both extra arguments.
 */
package com.melmetro.uservices.mvp.purchase_return.ui;

import android.support.annotation.NonNull;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

class InfoDialogConfirmListener implements MaterialDialog.SingleButtonCallback {
    final PurchaseReturnInfoActivity activity;
    final String key;

    InfoDialogConfirmListener(PurchaseReturnInfoActivity activity, String key) {
        this.activity = activity;
        this.key = key;
    }

    @Override
    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
        activity.submitOperation(key, null, null);
    }
}
