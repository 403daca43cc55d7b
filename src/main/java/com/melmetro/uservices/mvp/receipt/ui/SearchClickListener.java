/*
 * Tapping the view this listener is attached to starts a fresh search by calling the fragment's
 * loadData with the refresh flag set.
 */
package com.melmetro.uservices.mvp.receipt.ui;

import android.view.View;

class SearchClickListener implements View.OnClickListener {
    final ChargeDetailFragment fragment;

    SearchClickListener(ChargeDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.loadData(true);
    }
}
