/*
 * Load-more listener for the group list that advances the activity's page counter and then calls
 * loadData(false), the non-refresh load.
 */
package com.melmetro.uservices.mvp.partmine.view;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

class GroupLoadMoreListener implements OnLoadMoreListener {
    final GroupActivity activity;
    GroupLoadMoreListener(GroupActivity activity){
        this.activity=activity;
    }
    @Override
    public void onLoadMore(RefreshLayout refreshlayout) {
        activity.pageIndex++;
        activity.loadData(false);
    }
}
