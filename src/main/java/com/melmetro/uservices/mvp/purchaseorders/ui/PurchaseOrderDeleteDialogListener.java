/*
 * Dialog button handler for PurchaseOrderAddActivity whose type decides the action: type 1 deletes
 * the order, and any other type submits checkData() through submitOrder with 2, an empty string
 * and null. The button pressed is not read.
 */
package com.melmetro.uservices.mvp.purchaseorders.ui;

import android.support.annotation.NonNull;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

class PurchaseOrderDeleteDialogListener implements MaterialDialog.SingleButtonCallback {
    final PurchaseOrderAddActivity activity;
    final int type;

    PurchaseOrderDeleteDialogListener(PurchaseOrderAddActivity activity, int type) {
        this.activity = activity;
        this.type = type;
    }

    @Override
    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
        if (type == 1) {
            activity.deleteOrder();
        } else {
            activity.submitOrder(activity.checkData(), 2, "", null);
        }
    }
}
