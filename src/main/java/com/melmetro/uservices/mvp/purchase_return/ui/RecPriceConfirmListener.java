/*
 * Applies a confirmed receivable amount. The input is parsed as a double, shown with a yen sign,
 * sent through modifyMoney, and then the dialog closes. Input that does not parse leaves the
 * dialog open.
 */
package com.melmetro.uservices.mvp.purchase_return.ui;

import android.support.annotation.NonNull;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.DialogAction;
import com.melmetro.uservices.util.StringUtils;

class RecPriceConfirmListener implements MaterialDialog.SingleButtonCallback {
    final PurchaseReturnDetailFragment owner;
    RecPriceConfirmListener(PurchaseReturnDetailFragment out) { this.owner = out; }

    @Override
    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
        String input = dialog.getInputEditText().getText().toString();
        // Empty or non-numeric text is caught here and nothing is shown or sent.
        double resultM;
        try {
            resultM = Double.parseDouble(input);
        } catch (NumberFormatException e) {
            return;
        }
        String priceStr = "\u00a5" + StringUtils.formatMoney(resultM);
        owner.receivableView.setText(priceStr);
        // The owner gets the double's plain text, not the formatted display. For example, input
        // "12" is sent as "12.0".
        owner.modifyMoney(String.valueOf(resultM));
        dialog.dismiss();
    }
}
