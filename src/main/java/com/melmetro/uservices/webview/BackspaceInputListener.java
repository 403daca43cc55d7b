/*
 * Acts as the text-change callback of a dialog input field, removing the last typed character
 * whenever the whole text fails the amount check, so the field only keeps text that passes it.
 */
package com.melmetro.uservices.webview;

import android.support.annotation.NonNull;

import com.afollestad.materialdialogs.MaterialDialog;
import com.melmetro.uservices.util.StringUtils;

class BackspaceInputListener implements MaterialDialog.InputCallback {
    final WebViewUrlActivity.JsBridge owner;

    BackspaceInputListener(WebViewUrlActivity.JsBridge owner) {
        this.owner = owner;
    }

    @Override
    public void onInput(@NonNull MaterialDialog dialog, CharSequence input) {
        // 输入不合法时删除最后输入的字符
        String inputCharSequence = String.valueOf(input);
        if (StringUtils.isValidAmount(String.valueOf(inputCharSequence))) {
            return;
        }
        // Guards the cut, because an empty field has nothing to remove and substring would fail on
        // it; for example "12a" becomes "12" and is checked again.
        if (inputCharSequence.length() > 0) {
            inputCharSequence = inputCharSequence.substring(0, inputCharSequence.length() - 1);
            dialog.getInputEditText().setText(inputCharSequence);
            // setText calls this again, which may cut more: the cursor goes to the end of what is left.
            dialog.getInputEditText().setSelection(dialog.getInputEditText().length());
        }
    }
}
