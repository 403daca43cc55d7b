/*
 * Triple-tap listener that asks the WebViewUrlActivity to show its URL dialog every time a triple
 * tap is detected.
 */
package com.melmetro.uservices.webview;

class OpenUrlDialogCallback implements TripleTapDetector.OnTripleTapListener {
    final WebViewUrlActivity activity;
    OpenUrlDialogCallback(WebViewUrlActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTriggered() {
        activity.showUrlDialog();
    }
}
