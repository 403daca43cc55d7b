/*
 * Reloads the list when the keyboard's search action or IME_NULL fires; returning false leaves the
 * event unconsumed, so the editor's default handling still runs.
 */
package com.melmetro.uservices.mvp.spare.ui;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

class SearchEditorActionListener implements TextView.OnEditorActionListener {
    final SpareListFragment owner;

    SearchEditorActionListener(SpareListFragment owner) {
        this.owner = owner;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_NULL) {
            owner.loadData(true);
        }
        return false;
    }
}
