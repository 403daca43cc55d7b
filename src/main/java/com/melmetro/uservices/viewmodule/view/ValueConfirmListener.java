/*
 * Confirm handler that copies the dialog's text onto the choose view, posts the same text on the
 * EventBus under CODE_2019041603 and closes the dialog.
 */
package com.melmetro.uservices.viewmodule.view;

import android.support.annotation.NonNull;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.melmetro.uservices.constants.RequestCodes;
import com.melmetro.uservices.util.EventMessage;

import org.greenrobot.eventbus.EventBus;

class ValueConfirmListener implements MaterialDialog.SingleButtonCallback {

    final BFMChooseView bfmChooseView;

    ValueConfirmListener(BFMChooseView bfmChooseView) {
        this.bfmChooseView = bfmChooseView;
    }

    @Override
    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {

        // No empty or range check is made before this, so empty text is shown and posted like any
        // other value.
        bfmChooseView.bgm_value_tx.setText(dialog.getInputEditText().getText().toString());

        EventBus.getDefault().post(EventMessage.create(RequestCodes.CODE_2019041603, dialog.getInputEditText().getText().toString()));

        dialog.dismiss();
    }
}
