/*
 * Empties the search box when the clear icon is tapped; the shown list is not reloaded.
 */
package com.melmetro.uservices.mvp.payment_receipt.ui;

import android.view.View;

class SearchClearClickListener implements View.OnClickListener {

    final PaymentReceiptListFragment fragment;

    SearchClearClickListener(PaymentReceiptListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.searchInput.getText().clear();
    }
}
