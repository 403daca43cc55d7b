/*
 * Clears the fragment's search box when the clear icon is tapped. The fragment must have run its
 * search setup first, because searchEdit is only assigned there.
 */
package com.melmetro.uservices.mvp.receipt.ui;

import android.view.View;

class ChargeDetailClearClickListener implements View.OnClickListener {
    final ChargeDetailFragment fragment;

    ChargeDetailClearClickListener(ChargeDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.searchEdit.getText().clear();
    }
}
