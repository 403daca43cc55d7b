/*
 * Opens the sales return detail screen for billId, with its details tab and bottom config keys,
 * when the label is clicked.
 */
package com.melmetro.uservices.viewmodule.view;

import android.text.TextUtils;
import android.view.View;

import com.melmetro.uservices.mvp.sale_return.ui.SaleReturnInfoActivity;

class SaleReturnClickListener implements View.OnClickListener {

    private final BFMLable owner;
    private final String numberText;
    private final String billId;

    SaleReturnClickListener(BFMLable owner, String numberText, String billId) {
        this.owner = owner;
        this.numberText = numberText;
        this.billId = billId;
    }

    @Override
    public void onClick(View v) {
        // A null or empty numberText makes the click do nothing; billId is passed on unchecked.
        if (TextUtils.isEmpty(numberText)) return;

        SaleReturnInfoActivity.goTo(owner.getContext(), billId, "config_sell_sales_return_details_tab", "config_sell_sales_return_info_bottom");
    }
}
