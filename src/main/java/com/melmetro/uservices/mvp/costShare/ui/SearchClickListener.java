/*
 * Runs a new search when the search button is tapped. loadList(true) restarts at page 1 and
 * refuses an empty keyword.
 */
package com.melmetro.uservices.mvp.costShare.ui;

import android.view.View;

class SearchClickListener implements View.OnClickListener {
    final CostShareListFragment fragment;


    SearchClickListener(CostShareListFragment fragment) {

        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.loadList(true);
    }
}
