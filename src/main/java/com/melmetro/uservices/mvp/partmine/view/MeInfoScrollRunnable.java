/*
 * Runnable that scrolls the activity's recycler view back to its first item.
 */
package com.melmetro.uservices.mvp.partmine.view;

class MeInfoScrollRunnable implements Runnable {
    final MeInfoActivity activity;
    MeInfoScrollRunnable(MeInfoActivity activity){
        this.activity=activity;
    }
    @Override
    public void run() {
        activity.recyclerView.scrollToPosition(0);
    }
}
