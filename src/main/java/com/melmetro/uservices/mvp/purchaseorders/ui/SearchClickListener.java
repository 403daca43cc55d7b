/*
 * Runs a search from the purchase order list's search button. Blank input only shows a prompt
 * toast. Otherwise the page resets to 1 and the list reloads.
 */
package com.melmetro.uservices.mvp.purchaseorders.ui;

import android.text.TextUtils;
import android.view.View;

import com.melmetro.uservices.util.ToastUtils;

class SearchClickListener implements View.OnClickListener {
    final PurchaseOrderListFragment fragment;

    SearchClickListener(PurchaseOrderListFragment purchaseorderlistfragment) {
        this.fragment = purchaseorderlistfragment;
    }
    @Override
    public void onClick(View v) {
        if (TextUtils.isEmpty(fragment. searchEditText.getText().toString())) {
            ToastUtils.showToast(fragment. mContext, "请输入关键字！");
            return;
        }
        // Resetting first makes each new search start from the first page.
        fragment.page = 1;
        fragment.loadList();

    }
}
