/*
 * Negative-button callback of ChargeListFragment's delete dialog: it only closes the dialog, so no
 * delete request is sent and the list stays as it is.
 */
package com.melmetro.uservices.mvp.charge.ui;

import android.support.annotation.NonNull;

class ChargeListDialogDismissListener implements com.afollestad.materialdialogs.MaterialDialog.SingleButtonCallback {

    final ChargeListFragment fragment;

    ChargeListDialogDismissListener(ChargeListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(@NonNull com.afollestad.materialdialogs.MaterialDialog dialog, @NonNull com.afollestad.materialdialogs.DialogAction which) {
        dialog.dismiss();
    }
}
