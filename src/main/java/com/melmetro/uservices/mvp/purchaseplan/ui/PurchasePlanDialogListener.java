/*
 * Dialog button callback that ignores which dialog or button fired. It asks the activity to submit
 * the stored content, passing null for submitAction's other two arguments.
 */
package com.melmetro.uservices.mvp.purchaseplan.ui;

import android.support.annotation.NonNull;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

class PurchasePlanDialogListener implements MaterialDialog.SingleButtonCallback {
    final PurchasePlanInfoActivity activity;

    final String content;

    PurchasePlanDialogListener(final PurchasePlanInfoActivity activity,
                               final String content) {
        this.activity = activity;
        this.content = content;
    }

    @Override
    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
        this.activity.submitAction(content, null, null);
    }


}
