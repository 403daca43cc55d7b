/*
 * Text-input callback for a MaterialDialog, bound to a WebViewUrlActivity; onInput takes no action
 * on the entered text.
 */
package com.melmetro.uservices.webview;

import android.support.annotation.NonNull;

import com.afollestad.materialdialogs.MaterialDialog;

class InputChangedListener implements MaterialDialog.InputCallback{
    final WebViewUrlActivity activity;
    InputChangedListener(WebViewUrlActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onInput(@NonNull MaterialDialog dialog, CharSequence input) {

    }
}
