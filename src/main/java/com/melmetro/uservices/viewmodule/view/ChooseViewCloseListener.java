/*
 * Button callback for a choose view dialog that closes the dialog which fired it; nothing on the
 * choose view is read or changed by the press.
 */
package com.melmetro.uservices.viewmodule.view;

import android.support.annotation.NonNull;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

class ChooseViewCloseListener implements MaterialDialog.SingleButtonCallback {

    final BFMChooseView bfmChooseView;

    ChooseViewCloseListener(BFMChooseView bfmChooseView) {
        this.bfmChooseView = bfmChooseView;
    }

    @Override
    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
        dialog.dismiss();
    }
}
