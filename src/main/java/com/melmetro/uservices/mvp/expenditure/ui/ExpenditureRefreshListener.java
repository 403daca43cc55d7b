package com.melmetro.uservices.mvp.expenditure.ui;

/**
 * Reloads the detail and stops the refresh animation at once, without waiting for the request to
 * finish.
 */
class ExpenditureRefreshListener implements com.scwang.smartrefresh.layout.e.d_2 {
    final ExpenditureInfoActivity owner;

    ExpenditureRefreshListener(ExpenditureInfoActivity activity) {
        owner = activity;
    }

    @Override
    public void a(com.scwang.smartrefresh.layout.a.h_2 refreshLayout) {
        owner.loadDetail(true);
        owner.refreshLayout.g();
    }
}
