/*
 * Dialog button callback held by the customer list fragment. A click only dismisses the dialog,
 * which is the same behaviour as the cancel callback, and triggers no request.
 */
package com.melmetro.uservices.mvp.customer.ui;

import android.support.annotation.NonNull;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

/**
 * dialog消失监听
 */
class DismissDialogListener implements MaterialDialog.SingleButtonCallback {
    final CustomerListFragment owner;

    DismissDialogListener(CustomerListFragment fragment) {
        this.owner = fragment;
    }

    @Override
    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
        dialog.dismiss();
    }
}
