/*
 * Keyboard action listener that reloads the owning DepotListFragment's list on the search action
 * or a plain enter (IME_NULL).
 */
package com.melmetro.uservices.mvp.depot.ui;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

class SearchEditorActionListener implements TextView.OnEditorActionListener {
    final DepotListFragment owner;

    SearchEditorActionListener(DepotListFragment activity) {
        owner = activity;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_NULL) {
            owner.loadList(true);
        }
        // Returning false leaves the action unconsumed, so the editor's default handling still
        // runs.
        return false;
    }
}
