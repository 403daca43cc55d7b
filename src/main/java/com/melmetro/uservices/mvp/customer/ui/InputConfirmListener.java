/*
 * Positive-button callback for the amount edit dialog. It passes the dialog's current input text
 * to the fragment's modifyReceivable and then closes the dialog.
 */
package com.melmetro.uservices.mvp.customer.ui;

import android.support.annotation.NonNull;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

/**
 * 确认修改输入的内容
 */
class InputConfirmListener implements MaterialDialog.SingleButtonCallback {
    final CustomerListFragment owner;

    InputConfirmListener(CustomerListFragment fragment) {
        this.owner = fragment;
    }

    @Override
    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
        // The text is read before dismiss, while the dialog and its input field are still open.
        owner.modifyReceivable(dialog.getInputEditText().getText().toString());
        dialog.dismiss();
    }
}
