/*
 * Negative-button handler for a dialog in SaleReturnDepotAddActivity. It only dismisses the dialog
 * and leaves the activity it holds untouched.
 */
package com.melmetro.uservices.mvp.sale_return.ui;

import android.support.annotation.NonNull;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

class SaleReturnDepotCancelListener implements MaterialDialog.SingleButtonCallback {

    final SaleReturnDepotAddActivity activity;

    SaleReturnDepotCancelListener(SaleReturnDepotAddActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
        dialog.dismiss();
    }
}
