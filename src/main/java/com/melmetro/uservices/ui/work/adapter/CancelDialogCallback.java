/*
 * Handles the negative button of ProductAdapter's quantity dialog by closing it, so the row's
 * stored num and its quantity text stay as they were.
 */
package com.melmetro.uservices.ui.work.adapter;

import android.support.annotation.NonNull;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

class CancelDialogCallback implements MaterialDialog.SingleButtonCallback {
    final ProductAdapter adapter;

    CancelDialogCallback(ProductAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
        dialog.dismiss();
    }
}
