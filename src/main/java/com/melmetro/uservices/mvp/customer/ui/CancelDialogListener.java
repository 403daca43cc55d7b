/*
 * Button callback for a MaterialDialog shown by the customer list fragment. Pressing the button
 * only dismisses that dialog; it sends no request and changes no list state.
 */
package com.melmetro.uservices.mvp.customer.ui;

import android.support.annotation.NonNull;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

/**
 * 关闭对话框
 */
class CancelDialogListener implements MaterialDialog.SingleButtonCallback {
    final CustomerListFragment owner;

    CancelDialogListener(CustomerListFragment fragment) {
        this.owner = fragment;
    }

    @Override
    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
        dialog.dismiss();
    }
}
