/*
 * Dialog button callback that asks the list fragment to delete the entry with the stored id, then
 * closes the dialog.
 */
package com.melmetro.uservices.mvp.expenditure.ui;

import android.support.annotation.NonNull;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

/**
 * 删除条目对话框的监听器。
 */
class DeleteDataDialogListener implements MaterialDialog.SingleButtonCallback {
    final String id;
    final ExpenditureListFragment owner;

    DeleteDataDialogListener(ExpenditureListFragment owner, String id) {
        this.owner = owner;
        this.id = id;
    }

    @Override
    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
        // Deletion is requested before dismissing, so the dialog stays open until delData returns.
        owner.delData(id);
        dialog.dismiss();
    }
}
