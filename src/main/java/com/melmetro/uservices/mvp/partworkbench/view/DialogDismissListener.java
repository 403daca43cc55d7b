/*
 * Dialog button callback for LookPhotoActivity that only dismisses the dialog. Any button it is
 * attached to closes the dialog without touching the stored activity.
 */
package com.melmetro.uservices.mvp.partworkbench.view;

import android.support.annotation.NonNull;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

class DialogDismissListener implements MaterialDialog.SingleButtonCallback {
    final LookPhotoActivity activity;
    DialogDismissListener(LookPhotoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
        dialog.dismiss();
    }
}
