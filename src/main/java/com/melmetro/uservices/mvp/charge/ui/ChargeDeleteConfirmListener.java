/*
 * Confirm-button callback of a delete dialog. It holds the id of the row to remove, asks the
 * owning list fragment to delete it, then dismisses the dialog.
 */
package com.melmetro.uservices.mvp.charge.ui;

import android.support.annotation.NonNull;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

/**
 * 删除确认：删除对应数据后关闭对话框。
 */
class ChargeDeleteConfirmListener implements MaterialDialog.SingleButtonCallback {
    final ChargeListFragment owner;
    final String dataId;
    ChargeDeleteConfirmListener(ChargeListFragment owner, String dataId) {
        this.owner = owner;
        this.dataId = dataId;
    }
    @Override
    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
        // The dialog is dismissed after delData returns, whatever its outcome.
        owner.delData(dataId);
        dialog.dismiss();
    }
}
