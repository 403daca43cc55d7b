/*
 * Dialog positive-button callback tied to one list fragment and one item string: a click first
 * asks the fragment to delete that item through delData, then dismisses the dialog.
 */
package com.melmetro.uservices.mvp.purchaseorders.ui;

import android.support.annotation.NonNull;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

class DeleteClickListener implements MaterialDialog.SingleButtonCallback {
    final PurchaseOrderInfoListFragment owner;
    final String data;

    DeleteClickListener(PurchaseOrderInfoListFragment owner, String data) {
        this.owner = owner;
        this.data = data;
    }

    @Override
    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
        owner.delData(data);
        dialog.dismiss();
    }
}
