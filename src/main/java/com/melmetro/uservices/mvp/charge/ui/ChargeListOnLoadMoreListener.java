package com.melmetro.uservices.mvp.charge.ui;

class ChargeListOnLoadMoreListener implements com.scwang.smartrefresh.layout.e.b_2 {

    final ChargeListFragment fragment;

    ChargeListOnLoadMoreListener(ChargeListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void b(com.scwang.smartrefresh.layout.a.h_2 refreshlayout) {
        // The page is advanced before the request, and the data callback appends any page other
        // than 1 to the current list.
        fragment.page++;
        fragment.requestData(false);
    }
}
