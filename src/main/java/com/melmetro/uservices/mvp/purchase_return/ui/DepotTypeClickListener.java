/*
 * Dialog button callback that submits the stock record of PurchaseReturnDepotAddActivity with the
 * type chosen when the listener was built. It passes null for the other two submit arguments and
 * does not dismiss the dialog itself.
 */
package com.melmetro.uservices.mvp.purchase_return.ui;

import android.support.annotation.NonNull;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

class DepotTypeClickListener implements MaterialDialog.SingleButtonCallback{

        final PurchaseReturnDepotAddActivity activity;
        final int type;

        DepotTypeClickListener(PurchaseReturnDepotAddActivity activity, int type) {
            this.activity = activity;
            this.type = type;
        }

        @Override
        public void onClick(@NonNull MaterialDialog materialDialog, @NonNull DialogAction dialogAction) {
            activity.submit(type, null, null);
        }
    }
