// Stand-in for Weex's WXEnvironment (a JS engine and renderer, not rebuilt): getApplication() is the Application the engine was started with; the two debug switches a(boolean) and b(boolean) keep their ProGuard names, as which of the library's is which is not certain.
package com.taobao.weex;

import android.app.Application;

public final class WXEnvironment {
    static Application application;

    private WXEnvironment() {
    }

    public static Application getApplication() {
        return application;
    }

    /** A debug switch (the debug log or debuggable one); with no JS engine there is nothing to switch. */
    public static void a(boolean enabled) {
    }

    /** The other debug switch; with no JS engine there is nothing to switch. */
    public static void b(boolean enabled) {
    }
}
