/*
 * Dialog button callback that carries one item's id and list position; when pressed, it asks the
 * owning DepotListFragment to delete that item and then dismisses the dialog.
 */
package com.melmetro.uservices.mvp.depot.ui;

import android.support.annotation.NonNull;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

class DeleteConfirmListener implements MaterialDialog.SingleButtonCallback {
    final DepotListFragment owner;
    final String itemId;
    final int position;

    DeleteConfirmListener(DepotListFragment owner, String itemId, int position) {
        this.owner = owner;
        this.itemId = itemId;
        this.position = position;
    }

    @Override
    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
        owner.delData(itemId, position);
        dialog.dismiss();
    }
}
