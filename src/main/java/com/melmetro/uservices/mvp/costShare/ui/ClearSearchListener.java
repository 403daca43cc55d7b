/*
 * Clears the search field of a CostShareListFragment when its clear icon is tapped; it sends no
 * request of its own.
 */
package com.melmetro.uservices.mvp.costShare.ui;

import android.view.View;

class ClearSearchListener implements View.OnClickListener {
    final CostShareListFragment fragment;

    ClearSearchListener(CostShareListFragment fragment) {

        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.searchEdit.getText().clear();
    }
}
