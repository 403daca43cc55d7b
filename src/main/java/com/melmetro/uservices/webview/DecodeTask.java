/*
 * Runs on demand to parse a JSON string with fastjson and pass the resulting object to the
 * bridge's handleMessage, printing any exception from parsing or handling.
 */
package com.melmetro.uservices.webview;

import com.alibaba.fastjson.JSON;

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
            owner.handleMessage(JSON.parseObject(key));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
