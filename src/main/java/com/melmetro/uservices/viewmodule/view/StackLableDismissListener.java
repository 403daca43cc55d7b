/*
 * Stack label dialog button callback: the press dismisses the originating dialog and nothing more,
 * so no event is posted and no label state changes.
 */
package com.melmetro.uservices.viewmodule.view;

import android.support.annotation.NonNull;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

class StackLableDismissListener implements MaterialDialog.SingleButtonCallback {

    final BFMStackLable bfmStackLable;

    StackLableDismissListener(BFMStackLable bfmStackLable) {
        this.bfmStackLable = bfmStackLable;
    }

    @Override
    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
        dialog.dismiss();
    }
}
