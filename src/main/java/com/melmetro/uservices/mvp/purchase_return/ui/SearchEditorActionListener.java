/*
 * Handles keyboard actions in the search box the same way as the search button. For search or
 * unspecified actions, an empty keyword shows a toast, and an entered keyword restarts at page 1
 * and reloads.
 */
package com.melmetro.uservices.mvp.purchase_return.ui;

import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.melmetro.uservices.util.ToastUtils;

class SearchEditorActionListener implements TextView.OnEditorActionListener {
    final PurchaseReturnListFragment owner;

    SearchEditorActionListener(PurchaseReturnListFragment owner) {
        this.owner = owner;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        boolean handled = false;

        if (actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_ACTION_UNSPECIFIED) {
            if (TextUtils.isEmpty(owner.searchEdit.getText().toString())) {
                ToastUtils.showToast(owner.mContext, "\u8bf7\u8f93\u5165\u5173\u952e\u5b57\uff01");
                // Only the empty-keyword case reports the action as handled. A started search and
                // all other action ids return false, so the editor's default handling still runs.
                handled = true;
            } else {
                owner.page = 1;
                owner.loadList();
            }
        }

        return handled;
    }
}
