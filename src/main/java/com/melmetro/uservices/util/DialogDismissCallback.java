/*
 * Button callback for a MaterialDialog that closes the dialog and does nothing else, for any
 * action.
 */
package com.melmetro.uservices.util;

import android.support.annotation.NonNull;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

final class DialogDismissCallback implements MaterialDialog.SingleButtonCallback {

    @Override
    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
        dialog.dismiss();
    }


}
