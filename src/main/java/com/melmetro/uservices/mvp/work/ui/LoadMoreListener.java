/*
 * Paging handler for the work list.
 */
package com.melmetro.uservices.mvp.work.ui;

class LoadMoreListener implements com.scwang.smartrefresh.layout.listener.OnLoadMoreListener {

    final WorkListFramgent fragment;

    LoadMoreListener(WorkListFramgent fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoadMore(com.scwang.smartrefresh.layout.api.RefreshLayout refreshlayout) {
        // The page number advances before the fetch, so after page 1 the next load asks for page
        // 2. A nonzero seacher_from picks the search query over the plain list.
        fragment.pageNo++;
        if (fragment.seacher_from != 0) {
            fragment.initSeacherData();
        } else {
            fragment.initData();
        }
    }
}
