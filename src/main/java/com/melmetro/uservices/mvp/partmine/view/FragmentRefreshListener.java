package com.melmetro.uservices.mvp.partmine.view;

/**
 * Pull-to-refresh for the fragment. It reloads from page 1.
 */
class FragmentRefreshListener implements com.scwang.smartrefresh.layout.e.d_2 {

    final SpareApplyBaseFragment fragment;

    FragmentRefreshListener(SpareApplyBaseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void a(com.scwang.smartrefresh.layout.a.h_2 refreshlayout) {
        fragment.loadOrders(true);
    }
}
