package com.melmetro.uservices.mvp.purchaseorders.ui;

import com.melmetro.uservices.constants.RequestCodes;
import com.melmetro.uservices.util.EventMessage;

import org.greenrobot.eventbus.EventBus;

/**
 * Pull-to-refresh handler. It posts a sticky event, finishes the refresh animation, and reloads
 * page 1.
 */
class OrderListRefreshListener implements com.scwang.smartrefresh.layout.e.d_2 {
    final PurchaseOrderListFragment fragment;

    OrderListRefreshListener(PurchaseOrderListFragment purchaseorderlistfragment) {
        this.fragment = purchaseorderlistfragment;
    }

    @Override
    public void a(com.scwang.smartrefresh.layout.a.h_2 refreshlayout) {
        EventBus.getDefault().postSticky(EventMessage.create(RequestCodes.CODE_20190100));
        fragment. refreshLayout.g();
        fragment.page = 1;
        fragment.loadList();
    }

}
