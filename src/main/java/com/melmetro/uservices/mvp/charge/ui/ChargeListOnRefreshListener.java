package com.melmetro.uservices.mvp.charge.ui;

class ChargeListOnRefreshListener implements com.scwang.smartrefresh.layout.e.d_2 {

    final ChargeListFragment fragment;

    ChargeListOnRefreshListener(ChargeListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void a(com.scwang.smartrefresh.layout.a.h_2 refreshlayout) {
        // Resetting to the first page makes the data callback replace the list instead of
        // appending to it.
        fragment.page = 1;
        fragment.requestData(true);
    }
}
