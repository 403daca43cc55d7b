/*
 * On a load-more gesture, fetches the notice page held in MessageFragment.page, which
 * NoticeListCallback advances after each non-empty page.
 */
package com.melmetro.uservices.mvp.mainpage.view;

class LoadMoreListener implements com.scwang.smartrefresh.layout.listener.OnLoadMoreListener{
    final MessageFragment fragment;

    LoadMoreListener(MessageFragment messageFragment) {
        this.fragment = messageFragment;
    }

    @Override
    public void onLoadMore(com.scwang.smartrefresh.layout.api.RefreshLayout refreshlayout) {
        fragment.loadNotices();
    }
}
