package com.melmetro.uservices.mvp.customer.ui;

import android.view.View;

/**
 * Despite the name, this only reloads the list from scratch.
 */
class SaveClickListener implements View.OnClickListener {
    final CustomerListFragment owner;

    SaveClickListener(CustomerListFragment fragment) {
        this.owner = fragment;
    }

    @Override
    public void onClick(View view) {
        // The page is not reset here; loadData(true) handles any reset.
        owner.loadData(true);
    }
}
