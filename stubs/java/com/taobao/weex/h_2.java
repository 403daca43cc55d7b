// Stand-in for Weex's WXEnvironment (a JS engine and renderer, not rebuilt), obfuscated name: a() is the Application the engine was started with.
package com.taobao.weex;

import android.app.Application;

public final class h_2 {
    static Application application;

    private h_2() {
    }

    public static Application a() {
        return application;
    }

    /** Debug log switch; with no JS engine there is nothing to log. */
    public static void a(boolean openDebugLog) {
    }

    /** Debuggable switch; with no JS engine there is nothing to debug. */
    public static void b(boolean debuggable) {
    }
}
