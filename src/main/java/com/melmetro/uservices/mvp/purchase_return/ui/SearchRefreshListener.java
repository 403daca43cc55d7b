/*
 * Pull-to-refresh handler for the return list. It posts a sticky CODE_20190100 event, which stays
 * on the bus for later subscribers. It then ends the refresh animation at once, resets paging to
 * page 1 and reloads.
 */
package com.melmetro.uservices.mvp.purchase_return.ui;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.melmetro.uservices.constants.RequestCodes;
import com.melmetro.uservices.util.EventMessage;

import org.greenrobot.eventbus.EventBus;

class SearchRefreshListener implements OnRefreshListener {
    final PurchaseReturnListFragment owner;

    SearchRefreshListener(PurchaseReturnListFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        EventBus.getDefault().postSticky(EventMessage.create(RequestCodes.CODE_20190100));
        owner.refreshLayout.finishRefresh();
        owner.page = 1;
        owner.loadList();
    }
}
