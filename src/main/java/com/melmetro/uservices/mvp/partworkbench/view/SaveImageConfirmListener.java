/*
 * Dialog button callback that asks LookPhotoActivity to load the image named by text for saving,
 * then dismisses the dialog. The text is fixed when the listener is built.
 */
package com.melmetro.uservices.mvp.partworkbench.view;

import android.support.annotation.NonNull;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

class SaveImageConfirmListener implements MaterialDialog.SingleButtonCallback {
    final LookPhotoActivity activity;
    final String text;

    SaveImageConfirmListener(LookPhotoActivity activity, String text) {
        this.activity = activity;
        this.text = text;
    }

    @Override
    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
        this.activity.loadImageForSave(this.text);
        dialog.dismiss();
    }
}
