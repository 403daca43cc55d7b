// Stand-in for Weex's WXSDKManager (a JS engine and renderer, not rebuilt), obfuscated name: m() is the instance, a(task, delay) posts to the main thread.
package com.taobao.weex;

import android.os.Handler;
import android.os.Looper;

public final class t {
    private static final t INSTANCE = new t();
    private final Handler main = new Handler(Looper.getMainLooper());

    private t() {
    }

    public static t m() {
        return INSTANCE;
    }

    public void a(Runnable task, long delayMillis) {
        main.postDelayed(task, delayMillis);
    }
}
