/*
 * Input callback for the amount dialog. When StringUtils.isValidAmount rejects the current text,
 * it removes the last character and moves the cursor back to the end.
 */
package com.melmetro.uservices.mvp.customer.ui;

import android.support.annotation.NonNull;

import com.afollestad.materialdialogs.MaterialDialog;
import com.melmetro.uservices.util.StringUtils;

/**
 * 输入不合法时删除最后一个字符
 */
class InputBackspaceListener implements MaterialDialog.InputCallback {
    final CustomerListFragment owner;

    InputBackspaceListener(CustomerListFragment fragment) {
        this.owner = fragment;
    }

    @Override
    public void onInput(@NonNull MaterialDialog dialog, CharSequence input) {
        String str = String.valueOf(input);
        if (!StringUtils.isValidAmount(String.valueOf(str))) {
            // Rejected empty text is left as it is, since there is no character to remove. Only
            // one character is dropped per call; for example, if "12a" is rejected the box becomes
            // "12".
            if (str.length() > 0) {
                str = str.substring(0, str.length() - 1);
                dialog.getInputEditText().setText(str);
                // setText changes the cursor position, so it is placed after the kept text so that
                // typing continues at the end.
                dialog.getInputEditText().setSelection(str.length());
            }
        }
    }
}
