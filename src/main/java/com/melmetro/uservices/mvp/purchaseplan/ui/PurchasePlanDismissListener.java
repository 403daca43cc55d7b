/*
 * Button callback for declining a deletion: it only dismisses the dialog and leaves the product
 * list unchanged.
 */
package com.melmetro.uservices.mvp.purchaseplan.ui;

import android.support.annotation.NonNull;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

/**
 * 确认不删除监听
 */
class PurchasePlanDismissListener implements MaterialDialog.SingleButtonCallback {
    final PurchasePlanAddFragment host;

    PurchasePlanDismissListener(PurchasePlanAddFragment purchasePlanAddFragment) {
        host = purchasePlanAddFragment;
    }

    @Override
    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
        dialog.dismiss();
    }
}
