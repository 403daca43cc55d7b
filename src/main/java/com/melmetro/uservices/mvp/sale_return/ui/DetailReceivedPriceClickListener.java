package com.melmetro.uservices.mvp.sale_return.ui;

import android.view.View;

class DetailReceivedPriceClickListener implements View.OnClickListener {
    final SaleReturnDetailFragment fragment;

    DetailReceivedPriceClickListener(SaleReturnDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // The "￥" or "¥" sign is stripped, so only the bare amount text is passed on.
        String totalAmount = fragment.revenueView.getText().toString().replace("￥", "").replace("¥", "");
        fragment.showRecPriceDialog(totalAmount);
    }
}
