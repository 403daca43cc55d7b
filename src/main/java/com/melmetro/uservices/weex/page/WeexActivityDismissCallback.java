/*
 * Links a MaterialDialog single-button callback to a WeexActivity, and closes the dialog when its
 * button is pressed.
 */
package com.melmetro.uservices.weex.page;

import android.support.annotation.NonNull;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

class WeexActivityDismissCallback implements MaterialDialog.SingleButtonCallback{
    final WeexActivity activity;

    WeexActivityDismissCallback(final WeexActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
        // Closes the dialog for any button, since which is never inspected.
        dialog.dismiss();
    }
}
