/*
 * Button callback for the number input label's dialog that simply dismisses the dialog it came
 * from, without reading its input or changing the label.
 */
package com.melmetro.uservices.viewmodule.view;

import android.support.annotation.NonNull;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

class NumberInputDismissListener implements MaterialDialog.SingleButtonCallback {

    final BFMNumberInputLable numberInputLable;

    NumberInputDismissListener(BFMNumberInputLable numberInputLable) {
        this.numberInputLable = numberInputLable;
    }

    @Override
    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
        dialog.dismiss();
    }
}
