/*
 * Dialog button callback whose click only dismisses the dialog it came from, without calling into
 * the bridge or the web page.
 */
package com.melmetro.uservices.webview;

import android.support.annotation.NonNull;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

class DismissDialogListener implements MaterialDialog.SingleButtonCallback {
    final WebViewUrlActivity.JsBridge owner;

    DismissDialogListener(WebViewUrlActivity.JsBridge owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
        dialog.dismiss();
    }
}
