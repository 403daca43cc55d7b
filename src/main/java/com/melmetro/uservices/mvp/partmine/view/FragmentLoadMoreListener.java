package com.melmetro.uservices.mvp.partmine.view;

/**
 * Load-more for the fragment. page is advanced before loadOrders(false) reads it.
 */
class FragmentLoadMoreListener implements com.scwang.smartrefresh.layout.e.b_2 {

    final SpareApplyBaseFragment fragment;

    FragmentLoadMoreListener(SpareApplyBaseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void b(com.scwang.smartrefresh.layout.a.h_2 refreshlayout) {
        fragment.page++;
        fragment.loadOrders(false);
    }
}
