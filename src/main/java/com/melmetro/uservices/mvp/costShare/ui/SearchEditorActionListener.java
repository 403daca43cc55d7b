/*
 * Starts a search from the keyboard: 3 is EditorInfo.IME_ACTION_SEARCH, and 0 is IME_NULL, sent
 * for the Enter key. Returning false lets the default action handling continue.
 */
package com.melmetro.uservices.mvp.costShare.ui;

import android.view.KeyEvent;
import android.widget.TextView;

class SearchEditorActionListener implements TextView.OnEditorActionListener  {
    final CostShareListFragment fragment;
    SearchEditorActionListener(CostShareListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
        if (actionId == 3 || actionId == 0) {
            fragment.loadList(true);
        }
        return false;
    }
}
