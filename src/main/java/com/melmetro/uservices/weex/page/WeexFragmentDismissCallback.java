/*
 * Links a MaterialDialog single-button callback to a WeexFragment, and closes the dialog when its
 * button is pressed.
 */
package com.melmetro.uservices.weex.page;

import android.support.annotation.NonNull;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

class WeexFragmentDismissCallback implements MaterialDialog.SingleButtonCallback{
    final WeexFragment fragment;

    WeexFragmentDismissCallback(final WeexFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
        // Closes the dialog for any button, since which is never inspected.
        dialog.dismiss();
    }
}
