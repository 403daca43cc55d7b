/*
 * Result callback tied to a NumericInputConfirmListener; it receives the script's string result
 * and does nothing with it.
 */
package com.melmetro.uservices.webview;

import android.webkit.ValueCallback;

class ValueEvalCallback implements ValueCallback<String> {
    final NumericInputConfirmListener parent;
    ValueEvalCallback(NumericInputConfirmListener parent) { this.parent = parent; }
    @Override
    public void onReceiveValue(String s) {
    }
}
