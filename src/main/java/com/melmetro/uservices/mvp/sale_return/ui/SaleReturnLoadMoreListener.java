package com.melmetro.uservices.mvp.sale_return.ui;

/**
 * Load-more asks for the next page; the page number increases before the request.
 */
class SaleReturnLoadMoreListener implements com.scwang.smartrefresh.layout.e.b_2 {

    final SaleReturnListFragment activity;

    SaleReturnLoadMoreListener(SaleReturnListFragment activity) {
        this.activity = activity;
    }

    @Override
    public void b(com.scwang.smartrefresh.layout.a.h_2 refreshlayout) {
        activity.page++;
        activity.requestList();
    }

}
