/*
 * On pull-down refresh, posts a CODE_20190100 event, closes the refresh indicator at once, resets
 * the fragment to page 1 and reloads.
 */
package com.melmetro.uservices.mvp.purchaseplan.ui;

import com.melmetro.uservices.constants.RequestCodes;
import com.melmetro.uservices.util.EventMessage;

import org.greenrobot.eventbus.EventBus;

class RefreshListener implements com.scwang.smartrefresh.layout.listener.OnRefreshListener {
    final PurchasePlanListFragment fragment;

    RefreshListener(PurchasePlanListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh(com.scwang.smartrefresh.layout.api.RefreshLayout refreshlayout) {
        // Sticky, so subscribers that register later still receive the latest such event.
        EventBus.getDefault().postSticky(EventMessage.create(RequestCodes.CODE_20190100));
        fragment.refreshLayout.finishRefresh();
        fragment.page = 1;
        fragment.loadData();
    }
}
