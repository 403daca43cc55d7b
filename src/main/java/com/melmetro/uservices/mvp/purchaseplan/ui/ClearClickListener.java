/*
 * Clears the search box text of the owning PurchasePlanListFragment when this listener's view is
 * clicked.
 */
package com.melmetro.uservices.mvp.purchaseplan.ui;

import android.view.View;

class ClearClickListener implements View.OnClickListener {
    final PurchasePlanListFragment fragment;

    ClearClickListener(PurchasePlanListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.searchEditText.getText().clear();
    }
}
