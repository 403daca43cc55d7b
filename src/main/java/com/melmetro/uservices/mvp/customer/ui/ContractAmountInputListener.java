/*
 * Trims the dialog's input whenever it stops being a valid amount, by dropping its last character
 * and moving the cursor to the end.
 */
package com.melmetro.uservices.mvp.customer.ui;

import android.support.annotation.NonNull;

import com.afollestad.materialdialogs.MaterialDialog;
import com.melmetro.uservices.util.StringUtils;

class ContractAmountInputListener implements MaterialDialog.InputCallback {

    final ProductListFragment owner;

    ContractAmountInputListener(ProductListFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onInput(@NonNull MaterialDialog dialog, CharSequence input) {
        String inputStr = String.valueOf(input);
        // Empty text is let through so the field can be cleared; otherwise only the final
        // character is removed, which is the new one when typing at the end.
        if (StringUtils.isValidAmount(String.valueOf(inputStr)) || inputStr.length() <= 0)
            return;
        inputStr = inputStr.substring(0, inputStr.length() - 1);
        dialog.getInputEditText().setText(inputStr);
        dialog.getInputEditText().setSelection(inputStr.length());
    }
}
