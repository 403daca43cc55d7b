/*
 * A dialog button callback that closes the dialog the button belongs to. The pressed action is not
 * checked, so every button routed here dismisses.
 */
package com.melmetro.uservices.viewmodule.view;

import android.support.annotation.NonNull;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

class DismissCallback implements MaterialDialog.SingleButtonCallback{
    final BFMChooseView view;

    DismissCallback(BFMChooseView view) {
        this.view = view;
    }

    @Override
    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
        dialog.dismiss();
    }
}
