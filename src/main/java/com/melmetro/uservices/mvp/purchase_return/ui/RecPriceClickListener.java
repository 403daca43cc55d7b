/*
 * Opens the receivable dialog with the amount shown now, with both yen sign forms removed, so
 * "¥12.50" is passed as "12.50".
 */
package com.melmetro.uservices.mvp.purchase_return.ui;

import android.view.View;

class RecPriceClickListener implements View.OnClickListener {
    final PurchaseReturnDetailFragment owner;
    RecPriceClickListener(PurchaseReturnDetailFragment out) { this.owner = out; }

    @Override
    public void onClick(View v) {
        String totalCost = owner.receivableView.getText().toString();
        totalCost = totalCost.replace("￥", "").replace("¥", "");
        owner.showReceivableDialog(totalCost);
    }
}
