/*
 * Polls on what-0 messages until the Weex SDK engine is initialized, then renders the fragment's
 * page. While the engine is not ready, it queues another what-0 message on the fragment's handler
 * after 100 ms.
 */
package com.melmetro.uservices.weex.page;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.taobao.weex.WXSDKEngine;

class WeexFragmentInitHandler extends Handler {
    final WeexFragment fragment;

    WeexFragmentInitHandler(final WeexFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 0) {
            Log.i("Main", "WXSDKEngine.isInitialized: " + WXSDKEngine.isInitialized());
            if (WXSDKEngine.isInitialized()) {
                // An empty or null url falls back to the default page instead of renderUrl.
                if (TextUtils.isEmpty(fragment.url)) {
                    fragment.renderDefaultPage();
                } else {
                    fragment.renderUrl();
                }
            } else {
                Message message = fragment.handler.obtainMessage(0);
                fragment.handler.sendMessageDelayed(message, 100L);
            }
        }
    }
}
