/*
 * Checks the count dialog's text on each change and trims the last character whenever
 * StringUtils.isValidAmount rejects it, so the field stays at its last accepted form.
 */
package com.melmetro.uservices.inventory.adapter;

import android.support.annotation.NonNull;

import com.afollestad.materialdialogs.MaterialDialog;
import com.melmetro.uservices.util.StringUtils;

class CountInputWatcher implements MaterialDialog.InputCallback {
    final InventoryGoodsAdapter adapter;

    CountInputWatcher(InventoryGoodsAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onInput(@NonNull MaterialDialog dialog,
                  CharSequence input) {
        String s = String.valueOf(input);
        if (StringUtils.isValidAmount(String.valueOf(s))) {
            return;
        }
        // Drop the last typed character when the input is not a valid number
        if (s.length() > 0) {
            s = s.substring(0, s.length() - 1);
            dialog.getInputEditText().setText(s);
            // The cursor moves to the end so further typing continues after the trimmed text.
            dialog.getInputEditText().setSelection(s.length());
        }
    }
}
