/*
 * Clears the fragment's search box; the fragment's text watcher then sees empty text and hides the
 * clear button.
 */
package com.melmetro.uservices.mvp.receipt.ui;

import android.view.View;

class ClearSearchClickListener implements View.OnClickListener {
    final ReceiptListFragment fragment;

    ClearSearchClickListener(final ReceiptListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.searchEdit.getText().clear();
    }
}
