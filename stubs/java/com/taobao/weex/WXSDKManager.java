// Stand-in for Weex's WXSDKManager (a JS engine and renderer, not rebuilt): getInstance() is the instance, postOnUiThread(task, delay) posts to the main thread.
package com.taobao.weex;

import android.os.Handler;
import android.os.Looper;

public final class WXSDKManager {
    private static final WXSDKManager INSTANCE = new WXSDKManager();
    private final Handler main = new Handler(Looper.getMainLooper());

    private WXSDKManager() {
    }

    public static WXSDKManager getInstance() {
        return INSTANCE;
    }

    public void postOnUiThread(Runnable task, long delayMillis) {
        main.postDelayed(task, delayMillis);
    }
}
