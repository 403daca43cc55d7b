/*
 * Receives the string result of the JavaScript call started by JsCallDialogListener and does
 * nothing with it.
 */
package com.melmetro.uservices.webview;

import android.webkit.ValueCallback;

class EvalResultCallback implements ValueCallback<String> {
    final JsCallDialogListener parent;
    EvalResultCallback(JsCallDialogListener parent) { this.parent = parent; }
    @Override
    public void onReceiveValue(String s) {
    }
}
