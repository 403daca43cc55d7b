/*
 * Pull-to-refresh listener for ExpenditureInfoActivity that calls loadDetail(true), then ends the
 * refresh indicator as soon as that call returns.
 */
package com.melmetro.uservices.mvp.expenditure.ui;

class ExpenditureRefreshListener implements com.scwang.smartrefresh.layout.listener.OnRefreshListener {
    final ExpenditureInfoActivity owner;

    ExpenditureRefreshListener(ExpenditureInfoActivity activity) {
        owner = activity;
    }

    @Override
    public void onRefresh(com.scwang.smartrefresh.layout.api.RefreshLayout refreshLayout) {
        owner.loadDetail(true);
        owner.refreshLayout.finishRefresh();
    }
}
