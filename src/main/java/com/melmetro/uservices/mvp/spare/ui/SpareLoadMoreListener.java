package com.melmetro.uservices.mvp.spare.ui;

/**
 * Moves to the next page before loading, and false keeps the rows already loaded.
 */
class SpareLoadMoreListener implements com.scwang.smartrefresh.layout.e.b_2 {
    final SpareListFragment owner;

    SpareLoadMoreListener(SpareListFragment owner) {
        this.owner = owner;
    }

    @Override
    public void b(com.scwang.smartrefresh.layout.a.h_2 refreshlayout) {
        owner.page++;
        owner.loadData(false);
    }
}
