package com.melmetro.uservices.mvp.mainpage.view;

/**
 * Load more asks for the current page, which the list callback moves forward only after a
 * non-empty result.
 */
class LoadMoreListener implements com.scwang.smartrefresh.layout.e.b_2{
    final MessageFragment fragment;

    LoadMoreListener(MessageFragment messageFragment) {
        this.fragment = messageFragment;
    }

    @Override
    public void b(com.scwang.smartrefresh.layout.a.h_2 refreshlayout) {
        fragment.loadNotices();
    }
}
