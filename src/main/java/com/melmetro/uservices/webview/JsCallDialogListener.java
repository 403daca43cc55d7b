/*
 * Dialog button callback that, on click, calls a named JavaScript function with no arguments in
 * the WebView held by the bridge's activity.
 */
package com.melmetro.uservices.webview;

import android.support.annotation.NonNull;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

class JsCallDialogListener implements MaterialDialog.SingleButtonCallback {
    final WebViewUrlActivity.JsBridge owner;
    final String functionName;

    JsCallDialogListener(WebViewUrlActivity.JsBridge owner, String functionName) {
        this.owner = owner;
        this.functionName = functionName;

    }

    @Override
    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
        // For a functionName of refresh this builds refresh(), which is then prefixed with
        // javascript: before evaluation.
        String jsFuntion = functionName + "()";
        // The script runs asynchronously, and its result goes to an EvalResultCallback.
        owner.activity.webView.evaluateJavascript("javascript:" + jsFuntion, new EvalResultCallback(this));
    }
}
