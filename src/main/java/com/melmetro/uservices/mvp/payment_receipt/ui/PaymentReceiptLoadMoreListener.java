/*
 * Handles pull-up by fetching the next page. page is stepped first so that showReceipts appends
 * the result, and ReceiptListCallback steps it back if the load fails.
 */
package com.melmetro.uservices.mvp.payment_receipt.ui;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

class PaymentReceiptLoadMoreListener implements OnLoadMoreListener {

    final PaymentReceiptListFragment fragment;

    PaymentReceiptLoadMoreListener(PaymentReceiptListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        fragment.page += 1;
        fragment.loadReceipts();
    }

}
