/*
 * Opens the purchase plan detail screen for billId when the label is clicked.
 */
package com.melmetro.uservices.viewmodule.view;

import android.text.TextUtils;
import android.view.View;

import com.melmetro.uservices.mvp.purchaseplan.ui.PurchasePlanInfoActivity;

class PurchasePlanClickListener implements View.OnClickListener {

    private final BFMLable owner;
    private final String numberText;
    private final String billId;

    PurchasePlanClickListener(BFMLable owner, String numberText, String billId) {
        this.owner = owner;
        this.numberText = numberText;
        this.billId = billId;
    }

    @Override
    public void onClick(View v) {
        // A null or empty numberText makes the click do nothing; billId is passed on unchecked.
        if (TextUtils.isEmpty(numberText)) return;

        PurchasePlanInfoActivity.goTo(owner.getContext(), billId);
    }
}
