/*
 * Search button handler that reloads SpareListFragment's list with loadData(true), the same call
 * the keyboard search action makes.
 */
package com.melmetro.uservices.mvp.spare.ui;

import android.view.View;

class SearchClickListener implements View.OnClickListener {
    final SpareListFragment owner;

    SearchClickListener(SpareListFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.loadData(true);
    }
}
