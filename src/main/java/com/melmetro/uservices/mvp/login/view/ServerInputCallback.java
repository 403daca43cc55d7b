/*
 * Input callback for a dialog whose onInput is empty, so text entered in that dialog is neither
 * read nor stored here.
 */
package com.melmetro.uservices.mvp.login.view;

import android.support.annotation.NonNull;

import com.afollestad.materialdialogs.MaterialDialog;

class ServerInputCallback implements MaterialDialog.InputCallback {
    final LoginActivity activity;

    ServerInputCallback(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onInput(@NonNull MaterialDialog dialog, CharSequence input) {

    }
}
