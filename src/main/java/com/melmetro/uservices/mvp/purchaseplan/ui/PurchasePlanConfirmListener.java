/*
 * Dialog button callback that asks the activity to delete the current plan through deletePlan.
 */
package com.melmetro.uservices.mvp.purchaseplan.ui;

import android.support.annotation.NonNull;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

/**
 * 确定删除监听
 */
class PurchasePlanConfirmListener implements MaterialDialog.SingleButtonCallback {
    final PurchasePlanAddActivity activity;

    PurchasePlanConfirmListener(PurchasePlanAddActivity purchasePlanAddActivity) {
        activity = purchasePlanAddActivity;
    }

    @Override
    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
        activity.deletePlan();
    }
}
