/*
 * Runs when the user confirms deleting a charge item. When the "delete" function state is 1 it
 * first removes the local row by its id. It then calls the fragment's delData with the item's uuid
 * and cost type, and closes the dialog.
 */
package com.melmetro.uservices.mvp.work.ui;

import android.support.annotation.NonNull;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.melmetro.uservices.db.work.WorkDbHelper;

class ChargeDeleteConfirmListener implements MaterialDialog.SingleButtonCallback {
    final ChargeListFramgent fragment;
    final long rowId;
    final String uuid;
    final int costType;

    ChargeDeleteConfirmListener(ChargeListFramgent fragment, long rowId, String uuid, int costType) {

        this.fragment = fragment;
        this.rowId = rowId;
        this.uuid = uuid;
        this.costType = costType;
    }

    @Override
    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
        // The row is removed before delData is called, and nothing here restores it if that call
        // does not succeed.
        if (WorkDbHelper.getFunctionState("delete") == 1) {
            WorkDbHelper.deleteById(rowId);
        }
        fragment.delData(uuid, costType);
        dialog.dismiss();
    }
}
