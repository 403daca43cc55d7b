/*
 * Click handler that reruns the owning DepotListFragment's loadList(true), the same call
 * pull-to-refresh makes.
 */
package com.melmetro.uservices.mvp.depot.ui;

import android.view.View;

class ReloadClickListener implements View.OnClickListener {
    final DepotListFragment owner;

    ReloadClickListener(DepotListFragment activity) {
        owner = activity;
    }

    @Override
    public void onClick(View v) {
        owner.loadList(true);
    }
}
