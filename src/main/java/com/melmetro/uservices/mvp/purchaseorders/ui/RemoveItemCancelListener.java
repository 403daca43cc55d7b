/*
 * Cancel-button handler for the item-removal dialog; it only dismisses the dialog and leaves the
 * fragment's list unchanged.
 */
package com.melmetro.uservices.mvp.purchaseorders.ui;

import android.support.annotation.NonNull;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

class RemoveItemCancelListener implements MaterialDialog.SingleButtonCallback {
    final PurchaseOrderAddFragment outer;

    RemoveItemCancelListener(PurchaseOrderAddFragment outer) { this.outer = outer; }

    @Override
    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
        dialog.dismiss();
    }
}
