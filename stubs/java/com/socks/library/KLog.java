// Stand-in for KLog (com.socks.library, not on Maven Central): static loggers over android.util.Log, switched by init(boolean).
package com.socks.library;

import android.util.Log;

public class KLog {
    private static final String TAG = "KLog";
    private static boolean showLog = true;

    public static void init(boolean isShowLog) {
        showLog = isShowLog;
    }

    public static void b(Object msg) {
        print(Log.INFO, TAG, msg);
    }

    public static void b(String tag, Object msg) {
        print(Log.INFO, tag, msg);
    }

    public static void d(Object msg) {
        print(Log.DEBUG, TAG, msg);
    }

    public static void e(Object msg) {
        print(Log.ERROR, TAG, msg);
    }

    private static void print(int priority, String tag, Object msg) {
        if (!showLog) {
            return;
        }
        String text = msg instanceof Throwable ? Log.getStackTraceString((Throwable) msg) : String.valueOf(msg);
        Log.println(priority, tag, text);
    }
}
