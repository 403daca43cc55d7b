package com.melmetro.uservices.mvp.work.ui;

/**
 * Moves to the next page. Search mode loads search results; the normal list loads with initData.
 */
class LoadMoreListener implements com.scwang.smartrefresh.layout.e.b_2 {

    final WorkListFramgent fragment;

    LoadMoreListener(WorkListFramgent fragment) {
        this.fragment = fragment;
    }

    @Override
    public void b(com.scwang.smartrefresh.layout.a.h_2 refreshlayout) {
        fragment.pageNo++;
        if (fragment.seacher_from != 0) {
            fragment.initSeacherData();
        } else {
            fragment.initData();
        }
    }
}
