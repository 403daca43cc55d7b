/*
 * Dialog button callback that only dismisses the dialog it belongs to. The activity it holds is
 * not touched, so the button closes the dialog without submitting or changing any record.
 */
package com.melmetro.uservices.mvp.purchase_return.ui;

import android.support.annotation.NonNull;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

class DismissClickListener implements MaterialDialog.SingleButtonCallback{

        final PurchaseReturnDepotAddActivity activity;

        DismissClickListener(PurchaseReturnDepotAddActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(@NonNull MaterialDialog materialDialog, @NonNull DialogAction dialogAction) {
            materialDialog.dismiss();
        }
    }
