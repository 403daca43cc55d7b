/*
 * Dialog button callback that calls activity.submit with the type given at construction and two
 * null arguments, whichever button triggers it.
 */
package com.melmetro.uservices.mvp.sale_return.ui;

import android.support.annotation.NonNull;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

class DepotAddDialogListener implements MaterialDialog.SingleButtonCallback {
    final SaleReturnDepotAddActivity activity;
    final int type;

    DepotAddDialogListener(SaleReturnDepotAddActivity activity, int type) {
        this.activity = activity;
        this.type = type;
    }

    @Override
    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
        activity.submit(type, null, null);
    }
}
