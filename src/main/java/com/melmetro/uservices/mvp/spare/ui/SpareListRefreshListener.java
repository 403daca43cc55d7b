package com.melmetro.uservices.mvp.spare.ui;

/**
 * A refresh goes back to page 1 before reloading, so paging starts from the top again.
 */
class SpareListRefreshListener implements com.scwang.smartrefresh.layout.e.d_2 {
    final SpareListFragment owner;

    SpareListRefreshListener(SpareListFragment owner) {
        this.owner = owner;
    }

    @Override
    public void a(com.scwang.smartrefresh.layout.a.h_2 refreshlayout) {
        owner.page = 1;
        owner.loadData(true);
    }
}
