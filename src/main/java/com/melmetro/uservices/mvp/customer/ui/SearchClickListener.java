package com.melmetro.uservices.mvp.customer.ui;

import android.view.View;

/**
 * Search button (seacher_tx): reloads the list from scratch with the current keyword.
 */
class SearchClickListener implements View.OnClickListener {
    final CustomerListFragment owner;

    SearchClickListener(CustomerListFragment fragment) {
        this.owner = fragment;
    }

    @Override
    public void onClick(View view) {
        // The page is not reset here; loadData(true) handles any reset.
        owner.loadData(true);
    }
}
