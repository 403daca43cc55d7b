/*
 * Opens the edit screen for a tapped product row, passing the row position and that product's JSON
 * text from the fragment's products array.
 */
package com.melmetro.uservices.mvp.receipt.ui;

import com.melmetro.uservices.tabs.pager.ContractListAdapter;

class ReceiptAddEditItemClickListener implements ContractListAdapter.ContractActionListener {
    final ReceiptAddFragment fragment;

    ReceiptAddEditItemClickListener(ReceiptAddFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAction(String action, int position, int id) {
        // The action and id arguments are ignored; the fragment's products must already hold an
        // entry at this position, or getJSONObject fails.
        ReceiptAddEditActivity.goTo(fragment.mContext, position, fragment.products.getJSONObject(position).toJSONString());
    }
}
