/*
 * Opens the detail screen for a tapped receipt row, passing the row's uuid and the two config
 * names that screen is given.
 */
package com.melmetro.uservices.mvp.payment_receipt.ui;

import com.melmetro.uservices.receipt.tabs.ReceiptOrderListAdapter;

import com.alibaba.fastjson.JSON;

class ReceiptItemClickListener implements ReceiptOrderListAdapter.ReceiptWorkSelectListener {

    final PaymentReceiptListFragment fragment;

    ReceiptItemClickListener(PaymentReceiptListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onWorkSelected(String jsonStr, int key) {
        // The row arrives as JSON text, so it is parsed here to read its uuid.
        PaymentReceiptInfoActivity.goTo(fragment.mContext,
                JSON.parseObject(jsonStr).getString("uuid"),
                "config_payment_invoice_details_tab",
                "config_payment_invoice_detail_info_bottom");
    }

}
