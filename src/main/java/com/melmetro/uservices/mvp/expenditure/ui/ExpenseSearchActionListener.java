/*
 * Reloads the expenditure list when the search key or enter (IME_NULL) is pressed in the search
 * box.
 */
package com.melmetro.uservices.mvp.expenditure.ui;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

/**
 * 编辑框的视图编辑器行为监听器。
 */
class ExpenseSearchActionListener implements TextView.OnEditorActionListener {
    final ExpenditureListFragment owner;

    ExpenseSearchActionListener(ExpenditureListFragment owner) {
        this.owner = owner;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_NULL) {
            owner.loadList(true);
        }
        // Returning false leaves the event unconsumed, so the editor's default handling still
        // runs.
        return false;
    }
}
