/*
 * Dismiss handler for a dialog on the charge list: it only closes the dialog. The stored fragment
 * is not read.
 */
package com.melmetro.uservices.mvp.work.ui;

import android.support.annotation.NonNull;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

class ChargeListCancelListener implements MaterialDialog.SingleButtonCallback {

    final ChargeListFramgent fragment;

    ChargeListCancelListener(ChargeListFramgent fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
        dialog.dismiss();
    }
}
