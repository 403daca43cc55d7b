/*
 * Cancel-button handler for GoodTypeDialog. It dismisses the dialog itself because the dialog is
 * built with autoDismiss off, and GoodTypeDialog keeps the instance so a later show reopens it.
 */
package com.melmetro.uservices.viewmodule.good;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

class GoodTypeCancelListener implements MaterialDialog.SingleButtonCallback {
    final GoodTypeDialog owner;

    GoodTypeCancelListener(GoodTypeDialog goodTypeDialog) {
        owner = goodTypeDialog;
    }

    @Override
    public void onClick(MaterialDialog dialog, DialogAction which) {
        dialog.dismiss();
    }
}
