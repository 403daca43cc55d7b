package com.melmetro.uservices.webview;

class OpenUrlDialogCallback implements ActionSheetHelper.ActionSheetCallback {
    final WebViewUrlActivity activity;
    OpenUrlDialogCallback(WebViewUrlActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTriggered() {
        activity.showUrlDialog();
    }
}
