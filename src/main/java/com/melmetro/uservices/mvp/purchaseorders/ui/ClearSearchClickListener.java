/*
 * Clears the text in the owning purchase order list fragment's search box when the attached view
 * is clicked, without reloading the list.
 */
package com.melmetro.uservices.mvp.purchaseorders.ui;

import android.view.View;

class ClearSearchClickListener implements View.OnClickListener {
    final PurchaseOrderListFragment fragment;

    ClearSearchClickListener(PurchaseOrderListFragment purchaseorderlistfragment) {
        this.fragment = purchaseorderlistfragment;
    }

    @Override
    public void onClick(View v) {
        fragment.searchEditText.getText().clear();

    }
}
