/*
 * Dialog button callback that only dismisses the dialog it was clicked in; the click takes no
 * other action.
 */
package com.melmetro.uservices.webview;

import android.support.annotation.NonNull;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

class CloseDialogListener implements MaterialDialog.SingleButtonCallback {
    final WebViewUrlActivity activity;
    CloseDialogListener(WebViewUrlActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
        dialog.dismiss();
    }
}
