package com.melmetro.uservices.mvp.sale_return.ui;

import android.support.annotation.NonNull;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.melmetro.uservices.util.StringUtils;

/**
 * Confirm button of the receivable-amount dialog: shows the entered value on the fragment and
 * sends it to the server.
 */
class RecPriceConfirmListener implements MaterialDialog.SingleButtonCallback {
    final SaleReturnDetailFragment owner;

    RecPriceConfirmListener(SaleReturnDetailFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
        // Parses the whole field as a double; text that is not a number is caught here and
        // nothing is shown or sent.
        double recPrice;
        try {
            recPrice = Double.parseDouble(dialog.getInputEditText().getText().toString());
        } catch (NumberFormatException e) {
            return;
        }
        String recPriceStr = "¥" + StringUtils.formatMoney(recPrice);
        owner.revenueView.setText(recPriceStr);
        // The value is sent as the double's string form, so an entry of 12 goes out as "12.0".
        owner.saveRecPrice(String.valueOf(recPrice));
        dialog.dismiss();
    }
}
