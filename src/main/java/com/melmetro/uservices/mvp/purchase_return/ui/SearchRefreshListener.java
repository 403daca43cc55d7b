package com.melmetro.uservices.mvp.purchase_return.ui;

import com.scwang.smartrefresh.layout.a.h_2;
import com.scwang.smartrefresh.layout.e.d_2;
import com.melmetro.uservices.constants.RequestCodes;
import com.melmetro.uservices.util.EventMessage;

import org.greenrobot.eventbus.EventBus;

class SearchRefreshListener implements d_2 {
    final PurchaseReturnListFragment owner;

    SearchRefreshListener(PurchaseReturnListFragment owner) {
        this.owner = owner;
    }

    /**
     * Posts event 20190100 and stops the indicator right away, then reloads the list from page 1.
     */
    @Override
    public void a(h_2 refreshlayout) {
        EventBus.getDefault().postSticky(EventMessage.create(RequestCodes.CODE_20190100));
        owner.refreshLayout.g();
        owner.page = 1;
        owner.loadList();
    }
}
