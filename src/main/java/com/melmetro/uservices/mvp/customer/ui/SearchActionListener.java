/*
 * Editor-action handler for the search box. It reloads the list with loadData(true) when the
 * keyboard's search action or IME_NULL, which the Enter key sends, arrives.
 */
package com.melmetro.uservices.mvp.customer.ui;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

/**
 * 输入结束搜索
 */
class SearchActionListener implements TextView.OnEditorActionListener {
    final CustomerListFragment owner;

    SearchActionListener(CustomerListFragment fragment) {
        this.owner = fragment;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH
                || actionId == EditorInfo.IME_NULL) {
            owner.loadData(true);
        }
        // Returning false marks the action as not consumed, so the editor's default handling still
        // runs.
        return false;
    }
}
