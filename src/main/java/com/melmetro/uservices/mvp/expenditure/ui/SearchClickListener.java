/*
 * Starts a search from the first page on click. An empty keyword only shows a toast and leaves
 * both page and list unchanged.
 */
package com.melmetro.uservices.mvp.expenditure.ui;

import android.text.TextUtils;
import android.view.View;

import com.melmetro.uservices.util.ToastUtils;

class SearchClickListener implements View.OnClickListener {
    final ExpenditureOrderListFragment owner;

    SearchClickListener(ExpenditureOrderListFragment orderListFragment) {
        owner = orderListFragment;
    }


    @Override
    public void onClick(View view) {
        if (TextUtils.isEmpty(owner.searchEdit.getText().toString())) {
            ToastUtils.showToast(owner.mContext, "请输入关键字！");
            return;
        }
        owner.page = 1;
        owner.loadData();
    }
}
