/*
 * Pull-to-refresh handler for the work list.
 */
package com.melmetro.uservices.mvp.work.ui;

import org.greenrobot.eventbus.EventBus;

import com.melmetro.uservices.constants.RequestCodes;
import com.melmetro.uservices.util.EventMessage;

class WorkListRefreshListener implements com.scwang.smartrefresh.layout.listener.OnRefreshListener {

    final WorkListFramgent fragment;

    WorkListRefreshListener(WorkListFramgent fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh(com.scwang.smartrefresh.layout.api.RefreshLayout refreshlayout) {
        // It posts a sticky CODE_20190100 event and ends the refresh animation at once, without
        // waiting for data. The reload depends on whatever handles that event.
        EventBus.getDefault().postSticky(EventMessage.create(RequestCodes.CODE_20190100));
        fragment.refreshLayout.finishRefresh();
    }
}
