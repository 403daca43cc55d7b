/*
 * Dialog button callback that hands the purchase return JSON captured at construction to the
 * activity's submitPurchaseReturn with the fixed arguments 2, "" and null. The reference is kept,
 * not a copy, so later changes to that object are what get submitted.
 */
package com.melmetro.uservices.mvp.purchase_return.ui;

import android.support.annotation.NonNull;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

class SubmitClickListener implements MaterialDialog.SingleButtonCallback{

        final PurchaseReturnAddActivity activity;
        final com.alibaba.fastjson.JSONObject json;

        SubmitClickListener(PurchaseReturnAddActivity activity, com.alibaba.fastjson.JSONObject json) {

            this.activity = activity;

            this.json = json;
        }

        @Override
        public void onClick(@NonNull MaterialDialog materialDialog, @NonNull DialogAction dialogAction) {
            activity.submitPurchaseReturn(json, 2, "", null);
        }
    }
