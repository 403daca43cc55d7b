/*
 * Only closes the dialog and changes no data; PurchaseOrderChargeFragment uses it as the negative
 * button of its delete confirmation.
 */
package com.melmetro.uservices.mvp.purchaseorders.ui;

import android.support.annotation.NonNull;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

class DismissDialogListener implements MaterialDialog.SingleButtonCallback {
    final PurchaseOrderChargeFragment outer;

    DismissDialogListener(PurchaseOrderChargeFragment outer) {
        this.outer = outer;
    }

    @Override
    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
        dialog.dismiss();
    }
}
