/*
 * After each page finishes loading, runs the host's interactedMethod string as JavaScript by
 * loading it as a "javascript:" URL. It runs in host.webView rather than the view passed in, and
 * nothing runs when the string is null or empty.
 */
package com.melmetro.uservices.webview;

import android.text.TextUtils;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.melmetro.uservices.util.LogUtil;

class JsWebViewClient extends WebViewClient {
    final WebViewJsActivity host;
    JsWebViewClient(WebViewJsActivity host) {
        this.host = host;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        LogUtil.log("onPageFinished");
        if(!TextUtils.isEmpty(host.interactedMethod)){
            host.webView.loadUrl("javascript:"+ host.interactedMethod);
        }
    }
}
