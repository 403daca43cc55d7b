/*
 * Result callback for a script run through the bridge's WebView; its empty body drops whatever
 * value comes back.
 */
package com.melmetro.uservices.webview;

import android.webkit.ValueCallback;

class SilentEvalCallback implements ValueCallback<String> {
    final WebViewUrlActivity.JsBridge owner;
    SilentEvalCallback(WebViewUrlActivity.JsBridge owner) { this.owner = owner; }
    @Override
    public void onReceiveValue(String s) {}
}
