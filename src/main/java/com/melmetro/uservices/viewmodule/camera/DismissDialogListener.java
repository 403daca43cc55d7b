/*
 * Dialog button callback that closes the dialog it was clicked in and takes no other action,
 * leaving the picker's state unchanged.
 */
package com.melmetro.uservices.viewmodule.camera;

import android.support.annotation.NonNull;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

class DismissDialogListener implements MaterialDialog.SingleButtonCallback {
    private final ImagePickerFragment owner;

    DismissDialogListener(ImagePickerFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction dialogAction) {
        dialog.dismiss();
    }
}
