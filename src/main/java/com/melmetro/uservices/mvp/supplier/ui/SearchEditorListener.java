/*
 * Starts a supplier search when the user presses the keyboard's search action or the Enter key, by
 * asking the owning fragment to load its list.
 */
package com.melmetro.uservices.mvp.supplier.ui;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

/**
 * Holds the fragment so the key action can call its package-private loadList.
 */
class SearchEditorListener implements TextView.OnEditorActionListener{
    final SupplierListFragment fragment;
    SearchEditorListener(SupplierListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // IME_NULL is the action id sent for the Enter key of a hardware keyboard, so both the
        // soft search key and Enter start a search.
        if (actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_NULL) {
            fragment.loadList(true);
        }
        // Returning false leaves the event unconsumed, so the editor still runs its default
        // handling after the load starts.
        return false;
    }
}
