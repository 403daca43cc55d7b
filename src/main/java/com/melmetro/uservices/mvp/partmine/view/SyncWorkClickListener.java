/*
 * Opens the sync dialog only when the bottom view reports the tag "syncWorkData"; clicks with any
 * other tag are ignored.
 */
package com.melmetro.uservices.mvp.partmine.view;

import com.melmetro.uservices.viewmodule.view.BFMBottomView;

class SyncWorkClickListener implements BFMBottomView.clickListener {

    final SyncWorkActivity activity;

    SyncWorkClickListener(SyncWorkActivity activity) {
        this.activity = activity;
    }

    @Override
    public void click(String tag) {
        if (tag.equals("syncWorkData")) {
            activity.showSyncDialog();
        }
    }

}
