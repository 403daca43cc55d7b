package com.melmetro.uservices.mvp.costShare.ui;

/**
 * Pull-to-refresh always reloads from page 1.
 */
class RefreshListener implements com.scwang.smartrefresh.layout.e.d_2 {
    final CostShareListFragment fragment;

    RefreshListener(CostShareListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void a(com.scwang.smartrefresh.layout.a.h_2 refreshLayout) {
        fragment.loadList(true);
    }
}
