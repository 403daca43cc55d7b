/*
 * Runs a contract operation once the user confirms a dialog. It holds the action key it was built
 * with and passes it to submitOperation with two null arguments.
 */
package com.melmetro.uservices.mvp.customer.ui;

import android.support.annotation.NonNull;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

class CustomerInfoConfirmListener implements MaterialDialog.SingleButtonCallback {
    final CustomerInfoActivity activity;
    final String action;

    CustomerInfoConfirmListener(CustomerInfoActivity activity, String action) {
        this.activity = activity;
        this.action = action;
    }

    @Override
    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
        // The button in which is not checked, so every press reaching this callback submits.
        activity.submitOperation(action, null, null);
    }
}
