/*
 * Confirm button callback for the returned-amount dialog. It parses the typed amount, writes it to
 * the fragment's revenueText with a leading yen sign and money formatting, then closes the dialog.
 */
package com.melmetro.uservices.mvp.purchase_return.ui;

import android.support.annotation.NonNull;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.melmetro.uservices.util.StringUtils;

class RevenueConfirmListener implements MaterialDialog.SingleButtonCallback{

        final PurchaseReturnProductAddFragment fragment;

        RevenueConfirmListener(PurchaseReturnProductAddFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onClick(@NonNull MaterialDialog materialDialog, @NonNull DialogAction dialogAction) {
            // Input that is empty or not a number is caught here and nothing is shown.
            double recPrice;
            try {
                recPrice = Double.parseDouble(materialDialog.getInputEditText().getText().toString());
            } catch (NumberFormatException e) {
                // Returning here leaves the dialog open so the user can correct the value.
                return;
            }
            StringBuilder stringBuilder = new StringBuilder();
            // This prefix is the sign RevenueClickListener and getResult strip again before using
            // the amount.
            stringBuilder.append("\u00a5");
            stringBuilder.append(StringUtils.formatMoney(recPrice));
            fragment.revenueText.setText(stringBuilder.toString());
            materialDialog.dismiss();
        }
    }
