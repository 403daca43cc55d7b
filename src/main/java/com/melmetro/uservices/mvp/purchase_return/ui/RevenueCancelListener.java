/*
 * Cancel button callback for the returned-amount dialog. It only dismisses the dialog, so
 * revenueText keeps its earlier value and the fragment it holds is left unchanged.
 */
package com.melmetro.uservices.mvp.purchase_return.ui;

import android.support.annotation.NonNull;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

class RevenueCancelListener implements MaterialDialog.SingleButtonCallback{

        final PurchaseReturnProductAddFragment fragment;

        RevenueCancelListener(PurchaseReturnProductAddFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onClick(@NonNull MaterialDialog materialDialog, @NonNull DialogAction dialogAction) {
            materialDialog.dismiss();
        }
    }
