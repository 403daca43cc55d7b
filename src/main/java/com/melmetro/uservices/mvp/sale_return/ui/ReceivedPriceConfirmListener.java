/*
 * Positive-button handler for the received-amount dialog. It parses the typed text as a double,
 * writes it to revenueView as "￥" plus StringUtils.formatMoney, and dismisses the dialog; text
 * that does not parse leaves the dialog open.
 */
package com.melmetro.uservices.mvp.sale_return.ui;

import android.support.annotation.NonNull;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.melmetro.uservices.util.StringUtils;

class ReceivedPriceConfirmListener implements MaterialDialog.SingleButtonCallback {

    final SaleReturnProductFragment fragment;

    ReceivedPriceConfirmListener(SaleReturnProductFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
        // An empty or non-numeric field does not parse as a double; it is caught here and nothing
        // is shown.
        double recPrice;
        try {
            recPrice = Double.parseDouble(dialog.getInputEditText().getText().toString());
        } catch (NumberFormatException e) {
            return;
        }
        // The "￥" added here is stripped again by ReceivedPriceClickListener and by the fragment's
        // getResult before the value is reused.
        String recPriceStr = "￥" + StringUtils.formatMoney(recPrice);
        fragment.revenueView.setText(recPriceStr);
        dialog.dismiss();
    }
}
