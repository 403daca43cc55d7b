/*
 * Starts a fresh search from the keyboard. The search action, or action id 0 as sent for the Enter
 * key, calls loadData(true) on the fragment.
 */
package com.melmetro.uservices.mvp.receipt.ui;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

class ChargeDetailSearchActionListener implements TextView.OnEditorActionListener {
    final ChargeDetailFragment fragment;

    ChargeDetailSearchActionListener(ChargeDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onEditorAction(final TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH
                || actionId == 0) {
            fragment.loadData(true);
        }
        // Returning false leaves the editor's default handling of the action in place.
        return false;
    }
}
