package com.melmetro.uservices.mvp.sale_return.ui;

import com.melmetro.uservices.constants.RequestCodes;
import com.melmetro.uservices.util.EventMessage;

import org.greenrobot.eventbus.EventBus;

/**
 * Pull-to-refresh broadcasts event 20190100, ends the animation, and reloads from page 1.
 */
class SaleReturnRefreshListener implements com.scwang.smartrefresh.layout.e.d_2 {

    final SaleReturnListFragment activity;

    SaleReturnRefreshListener(SaleReturnListFragment activity) {
        this.activity = activity;
    }

    @Override
    public void a(com.scwang.smartrefresh.layout.a.h_2 refreshlayout) {
        EventBus.getDefault().postSticky(EventMessage.create(RequestCodes.CODE_20190100));
        activity.refreshLayout.g();
        activity.page = 1;
        activity.requestList();
    }

}
