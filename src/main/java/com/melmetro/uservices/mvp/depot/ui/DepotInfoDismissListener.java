/*
 * Dialog button callback that only dismisses the dialog whose button was pressed.
 */
package com.melmetro.uservices.mvp.depot.ui;

import android.support.annotation.NonNull;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

class DepotInfoDismissListener implements MaterialDialog.SingleButtonCallback {

    final DepotInfoActivity activity;

    DepotInfoDismissListener(DepotInfoActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(@NonNull MaterialDialog materialDialog, @NonNull DialogAction dialogAction) {
        materialDialog.dismiss();
    }

}
