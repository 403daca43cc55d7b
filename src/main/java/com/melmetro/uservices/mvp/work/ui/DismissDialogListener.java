/*
 * Button callback for a MaterialDialog that closes the dialog it receives, whichever action was
 * tapped, while holding a reference to the WorkInfoActivity that created it.
 */
package com.melmetro.uservices.mvp.work.ui;

import android.support.annotation.NonNull;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

class DismissDialogListener implements com.afollestad.materialdialogs.MaterialDialog.SingleButtonCallback {
    final WorkInfoActivity activity;

    DismissDialogListener(WorkInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
        dialog.dismiss();
    }

}
