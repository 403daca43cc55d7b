/*
 * Handles pull-down by posting a sticky EventMessage, closing the refresh spinner and reloading
 * page 1, which makes showReceipts replace the list.
 */
package com.melmetro.uservices.mvp.payment_receipt.ui;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.melmetro.uservices.constants.RequestCodes;
import com.melmetro.uservices.util.EventMessage;

import org.greenrobot.eventbus.EventBus;

class PaymentReceiptRefreshListener implements OnRefreshListener {

    final PaymentReceiptListFragment fragment;

    PaymentReceiptRefreshListener(PaymentReceiptListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // 发布刷新事件
        EventBus.getDefault().postSticky(EventMessage.create(RequestCodes.CODE_20190100));
        // The spinner closes here, before the request is sent, rather than when the data arrives.
        fragment.refreshLayout.finishRefresh();
        fragment.page = 1;
        fragment.loadReceipts();
    }
}
