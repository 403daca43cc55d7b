/*
 * Dialog button callback that holds its AppSetActivity but takes no action when the button is
 * pressed.
 */
package com.melmetro.uservices.mvp.partmine.view;

import android.support.annotation.NonNull;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

class AppSetEmptyListener implements MaterialDialog.SingleButtonCallback {

    final AppSetActivity activity;

    AppSetEmptyListener(AppSetActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {

    }
}
