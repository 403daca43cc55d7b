package com.melmetro.uservices.mvp.purchaseplan.ui;

import com.melmetro.uservices.constants.RequestCodes;
import com.melmetro.uservices.util.EventMessage;

import org.greenrobot.eventbus.EventBus;

/**
 * Posts the refresh event, ends the pull animation at once, then reloads from page 1.
 */
class RefreshListener implements com.scwang.smartrefresh.layout.e.d_2 {
    final PurchasePlanListFragment fragment;

    RefreshListener(PurchasePlanListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void a(com.scwang.smartrefresh.layout.a.h_2 refreshlayout) {
        EventBus.getDefault().postSticky(EventMessage.create(RequestCodes.CODE_20190100));
        fragment.refreshLayout.g();
        fragment.page = 1;
        fragment.loadData();
    }
}
