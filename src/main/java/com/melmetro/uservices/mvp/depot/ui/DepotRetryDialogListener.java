/*
 * A dialog button callback that resubmits the add screen's form for the view index it was created
 * with. The two null arguments are passed through to submit unchanged.
 */
package com.melmetro.uservices.mvp.depot.ui;

import android.support.annotation.NonNull;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

class DepotRetryDialogListener implements MaterialDialog.SingleButtonCallback {

    final DepotAddActivity activity;

    /**
     * The view index that is handed back to submit on each click.
     */
    final int index;

    DepotRetryDialogListener(DepotAddActivity activity, int viewIndex) {
        this.activity = activity;
        this.index = viewIndex;
    }

    @Override
    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
        activity.submit(index, null, null);
    }
}
