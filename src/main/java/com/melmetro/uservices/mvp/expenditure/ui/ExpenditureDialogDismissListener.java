/*
 * Button callback for a material dialog that closes the dialog when a button is pressed.
 */
package com.melmetro.uservices.mvp.expenditure.ui;

import android.support.annotation.NonNull;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

class ExpenditureDialogDismissListener implements MaterialDialog.SingleButtonCallback {

    final ExpenditureAddFragment owner;

    ExpenditureDialogDismissListener(ExpenditureAddFragment owner) {
        this.owner = owner;
    }


    @Override
    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
        // Dismissing is the whole action, so pressing the button changes nothing else on the
        // owner.
        dialog.dismiss();

    }
}
