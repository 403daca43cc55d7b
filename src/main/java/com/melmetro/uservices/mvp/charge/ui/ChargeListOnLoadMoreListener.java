/*
 * Load-more handler: it advances the fragment's page before requesting, so ChargeListDataCallback
 * sees a page above 1 and appends the result to dataArray.
 */
package com.melmetro.uservices.mvp.charge.ui;

class ChargeListOnLoadMoreListener implements com.scwang.smartrefresh.layout.listener.OnLoadMoreListener {

    final ChargeListFragment fragment;

    ChargeListOnLoadMoreListener(ChargeListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoadMore(com.scwang.smartrefresh.layout.api.RefreshLayout refreshlayout) {
        fragment.page++;
        fragment.requestData(false);
    }
}
