package com.melmetro.uservices.viewmodule.view;

import android.support.annotation.NonNull;

import com.afollestad.materialdialogs.MaterialDialog;
import com.melmetro.uservices.util.StringUtils;

/**
 * Input watcher for the dialog. Each change that fails StringUtils.isValidAmount loses its last
 * character.
 */
class InputBackspaceListener implements MaterialDialog.InputCallback {

    final BFMChooseView chooseView;

    InputBackspaceListener(BFMChooseView chooseView) {
        this.chooseView = chooseView;
    }

    @Override
    public void onInput(@NonNull MaterialDialog dialog, CharSequence input) {
        String inputStr = String.valueOf(input);
        // drop the last typed character when the input is not accepted
        if (!StringUtils.isValidAmount(String.valueOf(inputStr))) {
            // Trims only one character per callback, so pasted text with several rejected
            // characters is cut one step at a time, as each setText fires again.
            if (inputStr.length() > 0) {
                try {
                     inputStr = inputStr.substring(0, inputStr.length() - 1);
                    dialog.getInputEditText().setText(inputStr);
                    // Moves the cursor back to the end, since setText would otherwise reset it.
                    dialog.getInputEditText().setSelection(inputStr.length());
                } catch (Exception e) {
                    com.socks.library.KLog.d("java.lang.IndexOutOfBoundsException");
                }
            }
        }
    }
}
