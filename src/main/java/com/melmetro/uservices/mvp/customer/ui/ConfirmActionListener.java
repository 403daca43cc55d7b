/*
 * Positive-button callback for the delete confirmation dialog. It holds the two values chosen when
 * the dialog was built, and when pressed it closes the dialog and asks the fragment to send the
 * delete request.
 */
package com.melmetro.uservices.mvp.customer.ui;

import android.support.annotation.NonNull;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

/**
 * 确认按钮监听
 */
class ConfirmActionListener implements MaterialDialog.SingleButtonCallback {
    final CustomerListFragment owner;
    /**
     * Both values go unchanged to deleteRequest. ItemRouteListener passes the same id twice for
     * product_list rows, and an empty second value for other tabs.
     */
    final String firstValue;
    final String secondValue;

    ConfirmActionListener(CustomerListFragment fragment, String value1, String value2) {
        this.owner = fragment;
        this.firstValue = value1;
        this.secondValue = value2;
    }

    @Override
    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
        dialog.dismiss();
        owner.deleteRequest(firstValue, secondValue);
    }
}
