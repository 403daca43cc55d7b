package com.melmetro.uservices.viewmodule.view;

import android.support.annotation.NonNull;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

/**
 * Button callback that only dismisses the dialog; the label it holds is never used.
 */
class Lable3DismissListener implements MaterialDialog.SingleButtonCallback {

    final BFMLable3 bfmLable3;

    Lable3DismissListener(BFMLable3 bfmLable3) {
        this.bfmLable3 = bfmLable3;
    }

    @Override
    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
        dialog.dismiss();
    }
}
