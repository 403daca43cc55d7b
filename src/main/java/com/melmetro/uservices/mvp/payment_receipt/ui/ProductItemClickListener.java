/*
 * Opens the edit screen for a tapped product row. It passes a fixed title, the row position and
 * that row's JSON from the fragment's productInfo; label and index are not used.
 */
package com.melmetro.uservices.mvp.payment_receipt.ui;

import com.melmetro.uservices.tabs.pager.ContractListAdapter;

class ProductItemClickListener implements ContractListAdapter.ContractActionListener {
    final PaymentReceiptAddFragment fragment;

    ProductItemClickListener(PaymentReceiptAddFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAction(String label, int position, int index) {
        PaymentReceiptAddEditActivity.start(fragment.mContext, "产品收票", position, fragment.productInfo.getJSONObject(position).toJSONString());
    }
}
