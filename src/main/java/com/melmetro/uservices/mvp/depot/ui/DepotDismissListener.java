/*
 * A MaterialDialog button callback that only dismisses its dialog, whatever button is reported.
 */
package com.melmetro.uservices.mvp.depot.ui;

import android.support.annotation.NonNull;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

class DepotDismissListener implements MaterialDialog.SingleButtonCallback {
    final DepotListFragment activity;

    DepotDismissListener(DepotListFragment activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
        dialog.dismiss();
    }
}
