package com.melmetro.uservices.mvp.purchase_return.ui;

import android.view.View;

/**
 * Opens the amount dialog, pre-filled with the current amount.
 */
class RevenueClickListener implements View.OnClickListener{

        final PurchaseReturnProductAddFragment fragment;

        RevenueClickListener(PurchaseReturnProductAddFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onClick(View view) {
            // The yuan sign, full-width or half-width, is stripped so the dialog gets a plain number; "￥12.5" becomes "12.5".
            String recPrice = fragment.revenueText.getText().toString().replace("￥", "").replace("¥", "");
            fragment.showRevenueDialog(recPrice);
        }
    }
