/*
 * Negative-button callback for ChargeAddFragment dialogs: it only dismisses the dialog and leaves
 * the fragment and its data untouched, though it holds a reference to the fragment.
 */
package com.melmetro.uservices.mvp.charge.ui;

import android.support.annotation.NonNull;

class ChargeContractDismissListener implements com.afollestad.materialdialogs.MaterialDialog.SingleButtonCallback {

    final ChargeAddFragment fragment;

    ChargeContractDismissListener(ChargeAddFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(@NonNull com.afollestad.materialdialogs.MaterialDialog dialog, @NonNull com.afollestad.materialdialogs.DialogAction which) {
        dialog.dismiss();
    }
}
