/*
 * Dialog button callback that flips the global AppConstants.useReleaseServer flag on each press
 * and writes the matching server base URL into the dialog's input field.
 */
package com.melmetro.uservices.mvp.login.view;

import android.support.annotation.NonNull;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.melmetro.uservices.constants.AppConstants;

class ServerToggleListener implements MaterialDialog.SingleButtonCallback {
    final LoginActivity activity;

    ServerToggleListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
        // The flag flips before the URL is chosen, so the field always shows the address for the
        // new setting rather than the old one.
        AppConstants.useReleaseServer = !AppConstants.useReleaseServer;
        if(AppConstants.useReleaseServer){
            dialog.getInputEditText().setText("http://api.app.example/v24/");
        }else{
            dialog.getInputEditText().setText("http://203.0.113.10:10025/v24/");
        }
    }
}
