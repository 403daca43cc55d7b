/*
 * Button callback for a MaterialDialog that simply closes the dialog it belongs to. The
 * constructor stores the fragment it is given.
 */
package com.melmetro.uservices.mvp.work.ui;

import android.support.annotation.NonNull;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

class ChargeMaterielDismissListener implements MaterialDialog.SingleButtonCallback {
    final ChargeMaterielListFramgent fragment;

    ChargeMaterielDismissListener(ChargeMaterielListFramgent fragment) {
        this.fragment = fragment;
    }

    /**
     * Dismisses the dialog whichever DialogAction triggered the click.
     */
    @Override public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
        dialog.dismiss();
    }
}
