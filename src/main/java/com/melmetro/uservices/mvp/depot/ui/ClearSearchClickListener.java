/*
 * Click handler that clears the text of the owning DepotListFragment's searchEdit field in place,
 * without starting a new list load.
 */
package com.melmetro.uservices.mvp.depot.ui;

import android.view.View;

class ClearSearchClickListener implements View.OnClickListener {
    final DepotListFragment owner;

    ClearSearchClickListener(DepotListFragment activity) {
        owner = activity;
    }

    @Override
    public void onClick(View v) {
        owner.searchEdit.getText().clear();
    }
}
