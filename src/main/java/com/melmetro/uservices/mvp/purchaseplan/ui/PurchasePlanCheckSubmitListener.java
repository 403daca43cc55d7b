/*
 * Submit-confirmation button callback: on click it passes the activity's checkData() result to
 * submitPlan with mode 2, an empty string and null.
 */
package com.melmetro.uservices.mvp.purchaseplan.ui;

import android.support.annotation.NonNull;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

/**
 * 确定提交监听
 */
class PurchasePlanCheckSubmitListener implements MaterialDialog.SingleButtonCallback {
    final PurchasePlanAddActivity activity;

    PurchasePlanCheckSubmitListener(PurchasePlanAddActivity purchasePlanAddActivity) {
        activity = purchasePlanAddActivity;
    }

    @Override
    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
        activity.submitPlan(activity.checkData(), 2, "", null);
    }
}
