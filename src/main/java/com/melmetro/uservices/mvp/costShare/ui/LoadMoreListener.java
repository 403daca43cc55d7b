package com.melmetro.uservices.mvp.costShare.ui;

class LoadMoreListener implements com.scwang.smartrefresh.layout.e.b_2 {
    final CostShareListFragment fragment;
    LoadMoreListener(CostShareListFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public void b(com.scwang.smartrefresh.layout.a.h_2 refreshLayout) {
        // The page number goes up before the request, and the callback appends that page to the
        // list.
        fragment.page++;
        fragment.loadList(false);
    }
}
