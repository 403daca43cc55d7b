/*
 * Click handler for the search button on the return list. An empty keyword shows a fixed toast and
 * does nothing else. Otherwise paging restarts at page 1 and the owner reloads the list.
 */
package com.melmetro.uservices.mvp.purchase_return.ui;

import android.text.TextUtils;
import android.view.View;

import com.melmetro.uservices.util.ToastUtils;

class SearchClickListener implements View.OnClickListener {
    final PurchaseReturnListFragment owner;

    SearchClickListener(PurchaseReturnListFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        if (TextUtils.isEmpty(owner.searchEdit.getText().toString())) {
            ToastUtils.showToast(owner.mContext, "\u8bf7\u8f93\u5165\u5173\u952e\u5b57\uff01");
        } else {
            // The page is reset before loadList so that a new search starts from the first page,
            // not from wherever load-more had reached.
            owner.page = 1;
            owner.loadList();
        }
    }
}
