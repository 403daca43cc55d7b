/*
 * Handles the negative button of PayActivity's edit-price dialog. It only closes the dialog, so
 * totalRealAmount, the shown price and the selected payment option stay as they were.
 */
package com.melmetro.uservices.mvp.partworkbench.view.pay;

import android.support.annotation.NonNull;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

class EditPriceCancelListener implements MaterialDialog.SingleButtonCallback {

    final PayActivity activity;

    EditPriceCancelListener(PayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
        dialog.dismiss();
    }
}
