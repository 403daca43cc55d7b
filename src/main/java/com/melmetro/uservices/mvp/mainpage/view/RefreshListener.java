package com.melmetro.uservices.mvp.mainpage.view;

/**
 * Pull-to-refresh restarts paging from page 1 before loading again.
 */
class RefreshListener implements com.scwang.smartrefresh.layout.e.d_2{
    final MessageFragment fragment;

    RefreshListener(MessageFragment messageFragment) {
        this.fragment = messageFragment;
    }

    @Override
    public void a(com.scwang.smartrefresh.layout.a.h_2 refreshlayout) {
        fragment.page = 1;
        fragment.loadNotices();
    }
}
