/*
 * Dialog button callback that hands its stored action to the activity's submitOperation whenever
 * the dialog reports a click, whichever button it was.
 */
package com.melmetro.uservices.mvp.purchaseorders.ui;

import android.support.annotation.NonNull;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

class ActionConfirmListener implements MaterialDialog.SingleButtonCallback {

    final PurchaseOrderInfoActivity activity;
    final String action;

    ActionConfirmListener(PurchaseOrderInfoActivity activity, String action) {
        this.activity = activity;
        this.action = action;
    }

    @Override
    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
        // Both extra arguments are passed as null.
        activity.submitOperation(action, null, null);
    }
}
