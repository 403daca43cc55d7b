package com.melmetro.uservices.mvp.payment_receipt.ui;

import com.scwang.smartrefresh.layout.a.h_2;
import com.scwang.smartrefresh.layout.e.d_2;
import com.melmetro.uservices.constants.RequestCodes;
import com.melmetro.uservices.util.EventMessage;

import org.greenrobot.eventbus.EventBus;

/**
 * Pull-to-refresh handler that reloads the list from page 1 after announcing a refresh event.
 */
class PaymentReceiptRefreshListener implements d_2 {

    final PaymentReceiptListFragment fragment;

    PaymentReceiptRefreshListener(PaymentReceiptListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void a(h_2 refreshLayout) {
        // 发布刷新事件
        EventBus.getDefault().postSticky(EventMessage.create(RequestCodes.CODE_20190100));
        // The refresh animation is finished here before the reload, so the layout is not left
        // spinning on a failed request.
        fragment.refreshLayout.g();
        // Reset before loading, so showReceipts replaces the list instead of appending.
        fragment.page = 1;
        fragment.loadReceipts();
    }
}
