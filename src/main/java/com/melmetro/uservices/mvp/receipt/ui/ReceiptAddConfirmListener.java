/*
 * Confirms a receipt submission from a dialog button by passing the held JSON object to the
 * activity's submitInvoice with the fixed arguments 2, an empty string and null.
 */
package com.melmetro.uservices.mvp.receipt.ui;

import android.support.annotation.NonNull;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

class ReceiptAddConfirmListener implements MaterialDialog.SingleButtonCallback {
    final ReceiptAddActivity activity;

    final com.alibaba.fastjson.JSONObject jsonObject;

    ReceiptAddConfirmListener(ReceiptAddActivity activity, com.alibaba.fastjson.JSONObject jsonObject) {
        this.activity = activity;
        this.jsonObject = jsonObject;
    }

    @Override
    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
        // Which dialog action fired is ignored, so every click on the button this callback is
        // attached to submits the same object.
        activity.submitInvoice(jsonObject, 2, "", null);
    }
}
