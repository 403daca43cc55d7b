/*
 * Runs a keyword search when the keyboard's search action or an unspecified editor action fires on
 * the search box. An empty box only shows a toast and consumes the event. Otherwise page is reset
 * to 1 so that showList replaces the rows rather than appending them.
 */
package com.melmetro.uservices.mvp.receipt.ui;

import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.melmetro.uservices.util.ToastUtils;

class SearchEditorActionListener implements TextView.OnEditorActionListener {
    final ReceiptListFragment fragment;

    SearchEditorActionListener(final ReceiptListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH
            || actionId == EditorInfo.IME_ACTION_UNSPECIFIED) {
            if (TextUtils.isEmpty(fragment.searchEdit.getText().toString())) {
                ToastUtils.showToast(fragment.mContext, "请输入关键字！");
                return true;
            }
            fragment.page=1;
            fragment.loadList();
        }
        // After a search, or for other actions, returning false leaves the event to the default
        // handling.
        return false;
    }

}
