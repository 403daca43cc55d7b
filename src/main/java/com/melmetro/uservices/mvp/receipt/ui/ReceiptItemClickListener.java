package com.melmetro.uservices.mvp.receipt.ui;

import com.alibaba.fastjson.JSON;
import com.melmetro.uservices.mvp.receipt.adapter.PurchaseOrderAdapter;

/**
 * Opens the receipt detail screen for a tapped row, using the row's "uuid" field.
 */
class ReceiptItemClickListener implements PurchaseOrderAdapter.OrderClickListener {
    final ReceiptListFragment fragment;

    ReceiptItemClickListener(ReceiptListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onOrderClick(String json, int position) {
        // A row without a "uuid" key passes null as the id. The two config keys go to
        // ReceiptInfoActivity unchanged.
        ReceiptInfoActivity.goTo(fragment.mContext, JSON.parseObject(json).getString("uuid"),
                "config_receipt_details_tab", "config_receipt_detail_info_bottom");
    }
}
