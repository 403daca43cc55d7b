/*
 * Pull-to-refresh listener for the group list that resets the activity's page counter to 1 and
 * reloads with loadData(true).
 */
package com.melmetro.uservices.mvp.partmine.view;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

class GroupRefreshListener implements OnRefreshListener {
    final GroupActivity activity;
    GroupRefreshListener(GroupActivity activity){
        this.activity=activity;
    }
    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        activity.pageIndex = 1;
        activity.loadData(true);
    }
}
