/*
 * Opens the payment receipt detail screen for billId, with the payment invoice tab and bottom
 * config keys, when the label is clicked.
 */
package com.melmetro.uservices.viewmodule.view;

import android.text.TextUtils;
import android.view.View;

import com.melmetro.uservices.mvp.payment_receipt.ui.PaymentReceiptInfoActivity;

class PaymentReceiptClickListener implements View.OnClickListener {

    private final BFMLable owner;
    private final String numberText;
    private final String billId;

    PaymentReceiptClickListener(BFMLable owner, String numberText, String billId) {
        this.owner = owner;
        this.numberText = numberText;
        this.billId = billId;
    }

    @Override
    public void onClick(View v) {
        // A null or empty numberText makes the click do nothing, whatever billId holds.
        if (TextUtils.isEmpty(numberText)) return;

        PaymentReceiptInfoActivity.goTo(owner.getContext(), billId, "config_payment_invoice_details_tab", "config_payment_invoice_detail_info_bottom");
    }
}
