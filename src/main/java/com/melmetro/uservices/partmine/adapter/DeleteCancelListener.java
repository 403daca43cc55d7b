/*
 * Negative-button handler for the delete prompt built by SyncImageAdapter.confirmDelete; it only
 * closes the dialog and leaves the image record untouched.
 */
package com.melmetro.uservices.partmine.adapter;

import android.support.annotation.NonNull;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

class DeleteCancelListener implements MaterialDialog.SingleButtonCallback {

    final SyncImageAdapter  adapter;

    DeleteCancelListener(SyncImageAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
        dialog.dismiss();
    }
}
