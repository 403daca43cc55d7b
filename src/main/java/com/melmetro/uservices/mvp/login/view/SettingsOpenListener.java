/*
 * Dialog button callback that opens the system application-details settings screen for this app,
 * built from an explicit settings action plus a URI naming the app's own package.
 */
package com.melmetro.uservices.mvp.login.view;

import android.content.Intent;
import android.net.Uri;
import android.support.annotation.NonNull;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

class SettingsOpenListener implements MaterialDialog.SingleButtonCallback {
    final LoginActivity activity;

    SettingsOpenListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
        final Intent intent = new Intent();
        intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
        // The "package" URI carries this application's package name, which tells the settings
        // screen whose details to display.
        final Uri uri = Uri.fromParts("package", activity.getApplication().getPackageName(), null);
        intent.setData(uri);
        activity.startActivity(intent);
    }
}
