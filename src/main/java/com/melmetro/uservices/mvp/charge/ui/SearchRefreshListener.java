/*
 * Handles pull-to-refresh in ChargeInfoListFragment by posting a sticky CODE_20190100 event and
 * then reloading the list from page 1.
 */
package com.melmetro.uservices.mvp.charge.ui;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.melmetro.uservices.constants.RequestCodes;
import com.melmetro.uservices.util.EventMessage;

import org.greenrobot.eventbus.EventBus;

class SearchRefreshListener implements  OnRefreshListener {
    final ChargeInfoListFragment  owner;

    SearchRefreshListener(ChargeInfoListFragment owner) {
        this.owner=owner;
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        EventBus.getDefault().postSticky(EventMessage.create(RequestCodes.CODE_20190100));
        // The refresh indicator is closed right away instead of waiting for loadData's response.
        owner.refreshLayout.finishRefresh();
        owner.page = 1;
        owner.loadData();
    }
}
