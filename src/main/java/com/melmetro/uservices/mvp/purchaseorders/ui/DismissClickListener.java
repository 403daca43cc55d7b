/*
 * Dialog button callback whose click only dismisses the dialog; the list fragment it was built
 * with is left untouched.
 */
package com.melmetro.uservices.mvp.purchaseorders.ui;

import android.support.annotation.NonNull;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

class DismissClickListener implements MaterialDialog.SingleButtonCallback {
    final PurchaseOrderInfoListFragment owner;

    DismissClickListener(PurchaseOrderInfoListFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
        dialog.dismiss();
    }
}
