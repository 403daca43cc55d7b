package com.melmetro.uservices.ui.work.adapter;

import android.support.annotation.NonNull;

import com.afollestad.materialdialogs.MaterialDialog;
import com.melmetro.uservices.util.StringUtils;

/**
 * Input callback that fires on every change because the dialog turns on alwaysCallInputCallback.
 */
class InputBackspaceCallback implements MaterialDialog.InputCallback {
    final ProductAdapter adapter;

    InputBackspaceCallback(ProductAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onInput(@NonNull MaterialDialog dialog, CharSequence input) {
        String result = String.valueOf(input);
        // Returns early on empty input, so the trim below only runs when there is text to shorten.
        if (StringUtils.isEmpty(String.valueOf(result))) {
            return;
        }

        // Remove the last entered character when the text is not a valid number and keep the
        // cursor at the end
        if (result.length() > 0 && !StringUtils.isValidAmount(result)) {
            // Setting the text fires this callback again, which stops once the input is a valid
            // number or empty.
            result = result.substring(0, result.length() - 1);
            dialog.getInputEditText().setText(result);
            dialog.getInputEditText().setSelection(result.length());
        }
    }
}
