/*
 * Polls on what-0 messages until the Weex SDK engine is initialized, then renders the activity's
 * page. While the engine is not ready, it queues another what-0 message on the activity's mHandler
 * after 100 ms.
 */
package com.melmetro.uservices.weex.page;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.taobao.weex.WXSDKEngine;

class WeexActivityInitHandler extends Handler {
    final WeexActivity activity;

    WeexActivityInitHandler(final WeexActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 0) {
            Log.i("Main", "WXSDKEngine.isInitialized: " + WXSDKEngine.isInitialized());
            if (WXSDKEngine.isInitialized()) {
                // An empty or null url falls back to the default page instead of renderUrl.
                if (TextUtils.isEmpty(activity.url)) {
                    activity.renderDefaultPage();
                } else {
                    activity.renderUrl();
                }
            } else {
                Message message = activity.mHandler.obtainMessage(0);
                activity.mHandler.sendMessageDelayed(message, 100L);
            }
        }
    }
}
