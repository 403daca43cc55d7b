package com.melmetro.uservices.mvp.payment_receipt.ui;

import com.scwang.smartrefresh.layout.a.h_2;
import com.scwang.smartrefresh.layout.e.b_2;

/**
 * Load-more handler that requests the next page.
 */
class PaymentReceiptLoadMoreListener implements b_2 {

    final PaymentReceiptListFragment fragment;

    PaymentReceiptLoadMoreListener(PaymentReceiptListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void b(h_2 refreshLayout) {
        // Incremented before the request, so showReceipts sees page > 1 and appends the results.
        fragment.page += 1;
        fragment.loadReceipts();
    }

}
