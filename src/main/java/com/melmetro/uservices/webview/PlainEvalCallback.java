/*
 * Result callback for a script run through the bridge's WebView; the returned string is received
 * and left unused.
 */
package com.melmetro.uservices.webview;

import android.webkit.ValueCallback;

class PlainEvalCallback implements ValueCallback<String> {
    final WebViewUrlActivity.JsBridge owner;
    PlainEvalCallback(WebViewUrlActivity.JsBridge owner) { this.owner = owner; }
    @Override
    public void onReceiveValue(String s) {
    }
}
