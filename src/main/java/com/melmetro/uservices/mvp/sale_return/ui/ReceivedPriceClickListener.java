/*
 * Click handler for the received-amount text. It strips any "￥" prefix from revenueView, because
 * that view may hold either form, then opens the fragment's price dialog prefilled with the bare
 * number.
 */
package com.melmetro.uservices.mvp.sale_return.ui;

import android.view.View;

class ReceivedPriceClickListener implements View.OnClickListener {

    final SaleReturnProductFragment fragment;

    ReceivedPriceClickListener(SaleReturnProductFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        String recPrice = fragment.revenueView.getText().toString().replace("￥", "");
        fragment.showPriceDialog(recPrice);
    }
}
