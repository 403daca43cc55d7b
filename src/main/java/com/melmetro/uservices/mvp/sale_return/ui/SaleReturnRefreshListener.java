/*
 * Pull-to-refresh on the list posts a sticky CODE_20190100, stops the spinner, and reloads from
 * page 1. Because the event is sticky, subscribers that register later also receive it.
 */
package com.melmetro.uservices.mvp.sale_return.ui;

import com.melmetro.uservices.constants.RequestCodes;
import com.melmetro.uservices.util.EventMessage;

import org.greenrobot.eventbus.EventBus;

class SaleReturnRefreshListener implements com.scwang.smartrefresh.layout.listener.OnRefreshListener {

    final SaleReturnListFragment activity;

    SaleReturnRefreshListener(SaleReturnListFragment activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh(com.scwang.smartrefresh.layout.api.RefreshLayout refreshlayout) {
        EventBus.getDefault().postSticky(EventMessage.create(RequestCodes.CODE_20190100));
        activity.refreshLayout.finishRefresh();
        // The reset must come before requestList, which reads page.
        activity.page = 1;
        activity.requestList();
    }

}
