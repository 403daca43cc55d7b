/*
 * Dialog button callback that only dismisses the dialog it is attached to and leaves the list
 * fragment unchanged.
 */
package com.melmetro.uservices.mvp.expenditure.ui;

import android.support.annotation.NonNull;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

/**
 * 关闭对话框的监听器。
 */
class DismissDialogListener implements MaterialDialog.SingleButtonCallback {
    final ExpenditureListFragment owner;

    DismissDialogListener(ExpenditureListFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
        dialog.dismiss();
    }
}
