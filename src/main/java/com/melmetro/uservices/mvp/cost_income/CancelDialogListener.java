/*
 * Negative-button callback for the delete confirmation dialog; it only dismisses the dialog, so
 * the fragment's row list, adapter and total stay as they were.
 */
package com.melmetro.uservices.mvp.cost_income;

import android.support.annotation.NonNull;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

class CancelDialogListener implements MaterialDialog.SingleButtonCallback {
    final  CostIncomeAddFragment outer;
    CancelDialogListener(CostIncomeAddFragment outer){
        this.outer=outer;
    }
    @Override
    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
        dialog.dismiss();
    }
}
