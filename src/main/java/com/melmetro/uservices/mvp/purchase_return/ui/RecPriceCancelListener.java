/*
 * Closes the receivable amount dialog without changing the shown amount or calling the owner.
 */
package com.melmetro.uservices.mvp.purchase_return.ui;

import android.support.annotation.NonNull;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.DialogAction;

class RecPriceCancelListener implements MaterialDialog.SingleButtonCallback {
    final PurchaseReturnDetailFragment owner;
    RecPriceCancelListener(PurchaseReturnDetailFragment out) { this.owner = out; }

    @Override
    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
        dialog.dismiss();
    }
}
