package com.melmetro.uservices.mvp.receipt.ui;

import android.text.TextUtils;
import android.view.View;

import com.melmetro.uservices.util.ToastUtils;

/**
 * Search button handler; an empty keyword is rejected with a toast, otherwise the search starts
 * again at page 1.
 */
class ReceiptSearchClickListener implements View.OnClickListener {
    final ReceiptListFragment fragment;

    ReceiptSearchClickListener(ReceiptListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (TextUtils.isEmpty(fragment.searchEdit.getText().toString())) {
            ToastUtils.showToast(fragment.mContext, "请输入关键字！");
            return;
        }
        fragment.page = 1;
        fragment.loadList();
    }
}
