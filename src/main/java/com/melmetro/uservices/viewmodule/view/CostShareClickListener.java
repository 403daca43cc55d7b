/*
 * Opens the cost share detail screen for billId when the owner label is clicked, if numberText is
 * not empty.
 */
package com.melmetro.uservices.viewmodule.view;

import android.text.TextUtils;
import android.view.View;

import com.melmetro.uservices.mvp.costShare.ui.CostShareInfoActivity;

class CostShareClickListener implements View.OnClickListener {

    private final BFMLable owner;
    private final String numberText;
    private final String billId;

    CostShareClickListener(BFMLable owner, String numberText, String billId) {
        this.owner = owner;
        this.numberText = numberText;
        this.billId = billId;
    }

    @Override
    public void onClick(View v) {
        // A null or empty number makes the click do nothing; billId itself is not checked.
        if (TextUtils.isEmpty(numberText)) return;

        CostShareInfoActivity.goTo(owner.getContext(), billId);
    }
}
