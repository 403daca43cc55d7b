/*
 * Dialog button callback that opens the scanner through WeexHelper, passing the activity's
 * mActivity field; unlike CloseDialogListener, it leaves dismissing the dialog to others.
 */
package com.melmetro.uservices.webview;

import android.support.annotation.NonNull;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.melmetro.uservices.weexsupport.WeexHelper;

class ScanDialogListener implements MaterialDialog.SingleButtonCallback {
    final WebViewUrlActivity activity;
    ScanDialogListener(WebViewUrlActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
        WeexHelper.openScanner(activity.mActivity);
    }
}
