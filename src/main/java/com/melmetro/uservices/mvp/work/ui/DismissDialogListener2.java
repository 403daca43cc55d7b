package com.melmetro.uservices.mvp.work.ui;

import android.support.annotation.NonNull;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

/**
 * Closes the dialog and does nothing else.
 */
class DismissDialogListener2 implements MaterialDialog.SingleButtonCallback {

    final ProductListFramgent fragment;

    DismissDialogListener2(ProductListFramgent fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
        dialog.dismiss();
    }
}
