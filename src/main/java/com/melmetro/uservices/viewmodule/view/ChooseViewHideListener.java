/*
 * Choose view dialog button callback whose only effect is dismissing the dialog passed to it; the
 * stored view reference is not read on the press.
 */
package com.melmetro.uservices.viewmodule.view;

import android.support.annotation.NonNull;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

class ChooseViewHideListener implements MaterialDialog.SingleButtonCallback {

    final BFMChooseView bfmChooseView;

    ChooseViewHideListener(BFMChooseView bfmChooseView) {
        this.bfmChooseView = bfmChooseView;
    }

    @Override
    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
        dialog.dismiss();
    }
}
