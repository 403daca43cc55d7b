package com.melmetro.uservices.mvp.sale_return.ui;

import android.support.annotation.NonNull;

import com.afollestad.materialdialogs.MaterialDialog;
import com.melmetro.uservices.util.StringUtils;

/**
 * Input callback of the receivable-amount dialog; it cuts off the last typed character whenever
 * the field no longer passes StringUtils.isValidAmount.
 */
class InputTrimCallback implements MaterialDialog.InputCallback {
    final SaleReturnDetailFragment owner;

    InputTrimCallback(SaleReturnDetailFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onInput(@NonNull MaterialDialog dialog, CharSequence input) {
        String inputStr = String.valueOf(input);
        if (!StringUtils.isValidAmount(inputStr) && inputStr.length() > 0) {
            // Removing just one character means each keystroke that breaks the check is undone
            // right away, so "12.345" goes back to "12.34".
            inputStr = inputStr.substring(0, inputStr.length() - 1);
            dialog.getInputEditText().setText(inputStr);
            try {
                // The cursor is put at the end of the remaining text.
                dialog.getInputEditText().setSelection(inputStr.length());
            } catch (Exception e) {

            }
        }
    }
}
