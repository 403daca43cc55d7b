/*
 * Handles the confirm button when deleting a charge material entry. When the "delete" function
 * state is 1, it first removes the local row by recordId. It then always asks the fragment to
 * delete workNo at position and dismisses the dialog.
 */
package com.melmetro.uservices.mvp.work.ui;

import android.support.annotation.NonNull;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.melmetro.uservices.db.work.WorkDbHelper;

class ChargeMaterielDeleteDialogCallback implements MaterialDialog.SingleButtonCallback {

    final long recordId;
    final String workNo;
    final int position;
    final ChargeMaterielListFramgent fragment;

    ChargeMaterielDeleteDialogCallback(ChargeMaterielListFramgent fragment,long recordId,String workNo,int position) {
        this.fragment = fragment;
        this.recordId = recordId;
        this.workNo = workNo;
        this.position = position;
    }

    @Override
    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
        // The local row is removed only under state 1. This matches ChargeMaterielDeleteCallback,
        // which under the same state keeps a failed request with saveNetReq.
        if (WorkDbHelper.getFunctionState("delete") == 1) {
            WorkDbHelper.deleteById(recordId);
        }
        fragment.delData(workNo,position);
        dialog.dismiss();
    }
}
