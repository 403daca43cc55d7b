/*
 * Button callback for a MaterialDialog that only dismisses the dialog, whichever action was
 * pressed.
 */
package com.melmetro.uservices.util;

import android.support.annotation.NonNull;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

final class DialogCloseCallback implements MaterialDialog.SingleButtonCallback {

    @Override
    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
        dialog.dismiss();
    }


}
