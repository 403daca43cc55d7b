/*
 * Contract for entering and leaving a fullscreen custom view, and for asking whether one is
 * currently showing.
 */
package com.melmetro.uservices.webview;

import android.view.View;
import android.webkit.WebChromeClient;

public interface FullscreenHandler {
    void showCustomView(View view, WebChromeClient.CustomViewCallback callback);
    void hideCustomView();
    boolean isCustomViewShowing();
}
