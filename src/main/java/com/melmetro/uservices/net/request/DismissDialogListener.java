/*
 * Closes the progress dialog when its button is pressed. That dialog is built non-cancelable with
 * auto-dismiss off, so a button press closes it only through this listener.
 */
package com.melmetro.uservices.net.request;

import android.support.annotation.NonNull;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

/**
 * 点击确认按钮关闭对话框
 */
class DismissDialogListener implements MaterialDialog.SingleButtonCallback {
    final SyncManager owner;

     DismissDialogListener(SyncManager impl) {
        this.owner = impl;
    }

    @Override
    public void onClick(@NonNull MaterialDialog materialDialog, @NonNull DialogAction dialogAction) {
        materialDialog.dismiss();
    }
}
