/*
 * Runs the purchase order list search from the soft keyboard action, with the same blank check and
 * page reset as the search button.
 */
package com.melmetro.uservices.mvp.purchaseorders.ui;

import android.text.TextUtils;
import android.view.KeyEvent;
import android.widget.TextView;

import com.melmetro.uservices.util.ToastUtils;

class SearchEditorActionListener implements TextView.OnEditorActionListener {
    SearchEditorActionListener(PurchaseOrderListFragment purchaseorderlistfragment) {
        this.fragment = purchaseorderlistfragment;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // 3 is EditorInfo.IME_ACTION_SEARCH and 0 is IME_ACTION_UNSPECIFIED. Other actions fall
        // through untouched.
        if (actionId == 3 || actionId == 0) {
            if (TextUtils.isEmpty(fragment. searchEditText.getText().toString())) {
                ToastUtils.showToast(fragment. mContext, "请输入关键字！");
                // Consumes the action on blank input. After a search starts, it returns false,
                // leaving the default handling to run.
                return true;
            }

            fragment.page = 1;
            fragment.loadList();
        }
        return false;
    }

    final PurchaseOrderListFragment fragment;
}
