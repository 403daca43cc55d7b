package com.melmetro.uservices.webview;

import json.util.core.JsonUtils;

class DecodeTask implements Runnable {
    final WebViewUrlActivity.JsBridge owner;
    final String key;

    DecodeTask(WebViewUrlActivity.JsBridge owner, String key) {
        this.owner = owner;
        this.key = key;
    }

    @Override
    public void run() {
        try {
            owner.handleJson(JsonUtils.parse(key));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
