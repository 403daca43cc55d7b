/*
 * Negative-button handler used by SaleReturnProductFragment.showPriceDialog. It only dismisses the
 * dialog, so the amount shown in revenueView stays as it was.
 */
package com.melmetro.uservices.mvp.sale_return.ui;

import android.support.annotation.NonNull;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

class PriceDialogCancelListener implements MaterialDialog.SingleButtonCallback {

    final SaleReturnProductFragment fragment;

    PriceDialogCancelListener(SaleReturnProductFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
        dialog.dismiss();
    }
}
