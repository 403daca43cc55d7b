/*
 * Dialog button callback that opens the scanner through WeexHelper, passing the activity's
 * mActivity; the dialog and the pressed action are not used.
 */
package com.melmetro.uservices.mvp.login.view;

import android.support.annotation.NonNull;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.melmetro.uservices.weexsupport.WeexHelper;

class ScanButtonListener implements MaterialDialog.SingleButtonCallback {
    final LoginActivity activity;

    ScanButtonListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {

        WeexHelper.openScanner(activity.mActivity);
    }
}
