/*
 * Handles the positive button of PayActivity's cash confirmation dialog. Confirming sends the
 * pay-code request, and PayCodeCallback then counts the cash case (pay type 1) as paid.
 */
package com.melmetro.uservices.mvp.partworkbench.view.pay;

import android.support.annotation.NonNull;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

class ConfirmChargeListener implements MaterialDialog.SingleButtonCallback {

    final PayActivity activity;

    ConfirmChargeListener(PayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
        activity.requestPayCode();
    }
}
