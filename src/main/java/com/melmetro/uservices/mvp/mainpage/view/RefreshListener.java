/*
 * On pull-to-refresh, resets MessageFragment.page to 1 before loading, so NoticeListCallback
 * treats the reply as a full reload that clears the list.
 */
package com.melmetro.uservices.mvp.mainpage.view;

class RefreshListener implements com.scwang.smartrefresh.layout.listener.OnRefreshListener{
    final MessageFragment fragment;

    RefreshListener(MessageFragment messageFragment) {
        this.fragment = messageFragment;
    }

    @Override
    public void onRefresh(com.scwang.smartrefresh.layout.api.RefreshLayout refreshlayout) {
        fragment.page = 1;
        fragment.loadNotices();
    }
}
