/*
 * Single-choice handler for the upload mode dialog. Item 0 switches ImageSyncManager to manual
 * uploads, item 1 switches it to automatic, and any pick then closes the dialog.
 */
package com.melmetro.uservices.util;

import android.view.View;

import com.afollestad.materialdialogs.MaterialDialog;
import com.melmetro.uservices.upload.ImageSyncManager;

class UploadModeSelectListener implements MaterialDialog.ListCallbackSingleChoice {
    final MenuSelectListener owner;

    UploadModeSelectListener(MenuSelectListener owner) {
        this.owner = owner;
    }

    @Override
    public boolean onSelection(MaterialDialog dialog, View view, int which, CharSequence text) {
        if (which == 0) {
            ImageSyncManager.syncEnabled = false;
        }
        if (which == 1) {
            ImageSyncManager.syncEnabled = true;
        }
        dialog.dismiss();
        // Returning false stops MaterialDialogs from marking the item as selected; the dialog has
        // already been dismissed above.
        return false;
    }
}
