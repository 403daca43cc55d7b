/*
 * Button callback for a dialog that submits the action named at construction on
 * SaleReturnInfoActivity, with both extra arguments null. The callback does not check which button
 * was pressed, so any button it is attached to triggers the submit.
 */
package com.melmetro.uservices.mvp.sale_return.ui;

import android.support.annotation.NonNull;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

class SaleReturnInfoConfirmListener implements MaterialDialog.SingleButtonCallback {

    final SaleReturnInfoActivity activity;
    final String name;

    SaleReturnInfoConfirmListener(SaleReturnInfoActivity activity, String name) {
        this.activity = activity;
        this.name = name;
    }

    @Override
    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
        activity.submitAction(name, null, null);
    }

}
