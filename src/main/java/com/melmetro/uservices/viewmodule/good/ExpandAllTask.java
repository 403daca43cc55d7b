/*
 * Runnable posted by GoodTypeActivity that expands or collapses every level of the category tree
 * through the adapter, as isShow chooses.
 */
package com.melmetro.uservices.viewmodule.good;

class ExpandAllTask implements Runnable {
    final GoodTypeActivity owner;
    final boolean isShow;

    ExpandAllTask(GoodTypeActivity goodTypeActivity, boolean show) {
        owner = goodTypeActivity;
        isShow = show;
    }

    @Override
    public void run() {
        owner.adapter.setAllExpanded(isShow);
    }
}
