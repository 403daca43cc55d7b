/*
 * Positive-button handler that submits the product JSON it was built with by calling
 * activity.submitAdd(jsonGood, 2, "", null). It does not dismiss the dialog itself.
 */
package com.melmetro.uservices.mvp.sale_return.ui;

import android.support.annotation.NonNull;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

class SaleReturnAddConfirmListener implements MaterialDialog.SingleButtonCallback {

    final SaleReturnAddActivity activity;
    final com.alibaba.fastjson.JSONObject jsonGood;

    SaleReturnAddConfirmListener(SaleReturnAddActivity activity, com.alibaba.fastjson.JSONObject jsonGood) {
        this.activity = activity;
        this.jsonGood = jsonGood;
    }

    @Override
    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
        activity.submitAdd(jsonGood, 2, "", null);
    }
}
