/*
 * Live input callback for the choose view's dialog: whenever StringUtils.isValidAmount rejects the
 * current text, the last character is removed and the cursor is put back at the end.
 */
package com.melmetro.uservices.viewmodule.view;

import android.support.annotation.NonNull;

import com.afollestad.materialdialogs.MaterialDialog;
import com.socks.library.KLog;
import com.melmetro.uservices.util.StringUtils;

class NumberFormatInputCallback implements MaterialDialog.InputCallback {

    final BFMChooseView bfmChooseView;

    NumberFormatInputCallback(BFMChooseView bfmChooseView) {
        this.bfmChooseView = bfmChooseView;
    }

    @Override
    public void onInput(@NonNull MaterialDialog dialog, CharSequence input) {

        String tempStr = String.valueOf(input);

        // Only the final character is removed per call, and rejected text that is already empty is
        // left unchanged.
        if (!StringUtils.isValidAmount(String.valueOf(tempStr))) {
            if (tempStr.length() > 0) {

                try {
                    //退格
                    tempStr = tempStr.substring(0, tempStr.length() - 1);
                    dialog.getInputEditText().setText(tempStr);
                    //光标定位最后
                    dialog.getInputEditText().setSelection(tempStr.length());
                } catch (Exception e) {
                    // Errors from setText or setSelection are logged and otherwise swallowed, so
                    // the dialog keeps whatever text it held.
                    KLog.d("java.lang.IndexOutOfBoundsException");
                }
            }
        }
    }
}
