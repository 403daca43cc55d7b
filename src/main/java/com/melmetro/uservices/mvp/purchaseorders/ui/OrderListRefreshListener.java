/*
 * Pull-to-refresh for the purchase order list. It posts a sticky CODE_20190100 event and ends the
 * refresh animation at once rather than when data arrives. It then resets to page 1 and reloads.
 */
package com.melmetro.uservices.mvp.purchaseorders.ui;

import com.melmetro.uservices.constants.RequestCodes;
import com.melmetro.uservices.util.EventMessage;

import org.greenrobot.eventbus.EventBus;

class OrderListRefreshListener implements com.scwang.smartrefresh.layout.listener.OnRefreshListener {
    final PurchaseOrderListFragment fragment;

    OrderListRefreshListener(PurchaseOrderListFragment purchaseorderlistfragment) {
        this.fragment = purchaseorderlistfragment;
    }

    @Override
    public void onRefresh(com.scwang.smartrefresh.layout.api.RefreshLayout refreshlayout) {
        // Because the event is sticky, subscribers that register later still receive it.
        EventBus.getDefault().postSticky(EventMessage.create(RequestCodes.CODE_20190100));
        fragment. refreshLayout.finishRefresh();
        fragment.page = 1;
        fragment.loadList();
    }

}
