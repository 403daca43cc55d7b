/*
 * Load-more callback for SpareApplyBaseFragment that advances the page counter and then requests
 * that page.
 */
package com.melmetro.uservices.mvp.partmine.view;

class FragmentLoadMoreListener implements com.scwang.smartrefresh.layout.listener.OnLoadMoreListener {

    final SpareApplyBaseFragment fragment;

    FragmentLoadMoreListener(SpareApplyBaseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoadMore(com.scwang.smartrefresh.layout.api.RefreshLayout refreshlayout) {
        // The increment comes first because showSpareList steps page back by one if this load
        // fails.
        fragment.page++;
        fragment.loadOrders(false);
    }
}
