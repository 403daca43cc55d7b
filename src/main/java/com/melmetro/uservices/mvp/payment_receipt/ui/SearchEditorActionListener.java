/*
 * Starts a search from the keyboard's search or Enter action, loading page 1 so that the results
 * replace the list.
 */
package com.melmetro.uservices.mvp.payment_receipt.ui;

import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.melmetro.uservices.util.ToastUtils;

class SearchEditorActionListener implements TextView.OnEditorActionListener {

    final PaymentReceiptListFragment fragment;

    SearchEditorActionListener(PaymentReceiptListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // IME_NULL is the action id reported for an Enter key press.
        if (actionId == EditorInfo.IME_ACTION_SEARCH || (actionId == EditorInfo.IME_NULL)) {
            if (TextUtils.isEmpty(fragment.searchInput.getText().toString())) {
                ToastUtils.showToast(fragment.mContext, "请输入关键字！");
                // An empty box shows a prompt and consumes the action without loading.
                return true;
            }
            fragment.page = 1;
            fragment.loadReceipts();
            return false;
        }
        return false;
    }

}
