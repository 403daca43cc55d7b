/*
 * Negative-button callback of the receivable-amount edit dialog; it only dismisses the dialog, so
 * the shown amount and the stored value stay as they were.
 */
package com.melmetro.uservices.mvp.sale_return.ui;

import android.support.annotation.NonNull;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

class CancelClickListener implements MaterialDialog.SingleButtonCallback {
    final SaleReturnDetailFragment owner;

    CancelClickListener(SaleReturnDetailFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
        dialog.dismiss();
    }
}
