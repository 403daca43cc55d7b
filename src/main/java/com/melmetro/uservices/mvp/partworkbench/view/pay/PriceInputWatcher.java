/*
 * Live input filter for the edit-price dialog. After each change it removes the last character
 * whenever the text is non-empty and fails StringUtils.isValidAmount.
 */
package com.melmetro.uservices.mvp.partworkbench.view.pay;

import android.support.annotation.NonNull;

import com.afollestad.materialdialogs.MaterialDialog;
import com.melmetro.uservices.util.StringUtils;

class PriceInputWatcher implements MaterialDialog.InputCallback {

    final PayActivity activity;

    PriceInputWatcher(PayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onInput(@NonNull MaterialDialog dialog, CharSequence input) {
        String curText = String.valueOf(input);
        if (!StringUtils.isValidAmount(String.valueOf(curText)) && curText.length() > 0) {
            // Setting the text fires the callback again, so trimming repeats until the text is
            // valid or empty; for example, if "12.345" is rejected it becomes "12.34". Moving the
            // cursor to the end keeps further typing after the kept text.
            curText = curText.substring(0, curText.length() - 1);
            dialog.getInputEditText().setText(curText);
            dialog.getInputEditText().setSelection(curText.length());
        }
    }
}
