/*
 * Button handler for the file list view's dialog that just closes the dialog and makes no change
 * to the view.
 */
package com.melmetro.uservices.viewmodule.view;

import android.support.annotation.NonNull;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

class FileDialogCancelListener implements MaterialDialog.SingleButtonCallback {

    @SuppressWarnings("unused")
    private final BFMFileListView owner;

    FileDialogCancelListener(BFMFileListView owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
        dialog.dismiss();
    }
}
