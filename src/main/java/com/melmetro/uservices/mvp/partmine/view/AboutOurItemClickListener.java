/*
 * Sets the shared image sync flag from a single-choice dialog that belongs to AboutOurActivity.
 */
package com.melmetro.uservices.mvp.partmine.view;

import android.view.View;

import com.afollestad.materialdialogs.MaterialDialog;
import com.melmetro.uservices.upload.ImageSyncManager;

class AboutOurItemClickListener implements MaterialDialog.ListCallbackSingleChoice {

    final AboutOurActivity activity;

    AboutOurItemClickListener(AboutOurActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onSelection(MaterialDialog dialog, View view, int which, CharSequence text) {
        // Index 0 turns sync off and index 1 turns it on; any other index leaves
        // ImageSyncManager.syncEnabled unchanged.
        if (which == 0) {
            ImageSyncManager.syncEnabled = false;
        }
        if (which == 1) {
            ImageSyncManager.syncEnabled = true;
        }
        dialog.dismiss();
        return false;
    }
}
