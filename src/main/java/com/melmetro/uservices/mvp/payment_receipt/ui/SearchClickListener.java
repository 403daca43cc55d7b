/*
 * Starts a receipt search from the list fragment's search button, refusing an empty keyword with a
 * toast.
 */
package com.melmetro.uservices.mvp.payment_receipt.ui;

import android.text.TextUtils;
import android.view.View;

import com.melmetro.uservices.util.ToastUtils;

class SearchClickListener implements View.OnClickListener {
    final PaymentReceiptListFragment owner;

    SearchClickListener(PaymentReceiptListFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        if (TextUtils.isEmpty(owner.searchInput.getText().toString())) {
            ToastUtils.showToast(owner.mContext, "请输入关键字！");
            return;
        }
        // Resets paging so the search starts from page 1 of the results.
        owner.page = 1;
        owner.loadReceipts();
    }
}
