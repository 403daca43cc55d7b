package com.melmetro.uservices.mvp.purchase_return.ui;

import android.support.annotation.NonNull;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.DialogAction;
import com.melmetro.uservices.util.StringUtils2;

/**
 * Saves the typed amount, shows it formatted with a yen sign, and sends the raw number to
 * modifyMoney.
 */
class RecPriceConfirmListener implements MaterialDialog.SingleButtonCallback {
    final PurchaseReturnDetailFragment owner;
    RecPriceConfirmListener(PurchaseReturnDetailFragment out) { this.owner = out; }

    @Override
    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
        String input = dialog.getInputEditText().getText().toString();
        // Double.parseDouble throws on empty or non-numeric text, so the input has to hold a
        // number.
        double resultM = Double.parseDouble(input);
        String priceStr = "\u00a5" + StringUtils2.formatMoney(resultM);
        owner.receivableView.setText(priceStr);
        owner.modifyMoney(String.valueOf(resultM));
        dialog.dismiss();
    }
}
