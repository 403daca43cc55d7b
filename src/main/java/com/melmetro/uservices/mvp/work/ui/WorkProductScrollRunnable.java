/*
 * When run, scrolls the bfm_rv list of WorkProductActivity back to position 0.
 */
package com.melmetro.uservices.mvp.work.ui;

class WorkProductScrollRunnable implements Runnable {

    final WorkProductActivity activity;

    WorkProductScrollRunnable(WorkProductActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.bfm_rv.scrollToPosition(0);
    }
}
