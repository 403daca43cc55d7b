package com.melmetro.uservices.util;

import android.util.Log;

import com.melmetro.uservices.BuildConfig;

/**
 * The app's one logger over android.util.Log. The callers use several names for it; each prints at
 * its level, and nothing prints while isDebug is off (the hidden debug menu turns it on).
 */
public class LogUtil {

    private static final String TAG = "uservices";

    /**
     * The flag is public and not final, so it can be switched at runtime; it starts as
     * BuildConfig.DEBUG.
     */
    public static boolean isDebug = BuildConfig.DEBUG;

    /**
     * Every other method ends here, so isDebug gates them all.
     */
    public static void log(String tag, int priority, Object msg) {
        if (isDebug) {
            // String.valueOf lets a null message print as "null" instead of failing.
            Log.println(priority, tag, String.valueOf(msg));
        }
    }

    public static void verbose(Object msg) {
        log(TAG, Log.VERBOSE, msg);
    }

    public static void log(Object msg) {
        log(TAG, Log.DEBUG, msg);
    }

    public static void debug(Object msg) {
        log(msg);
    }

    public static void d(Object msg) {
        log(msg);
    }

    public static void c(Object msg) {
        log(msg);
    }

    public static void print(Object msg) {
        log(msg);
    }

    public static void dump(Object msg) {
        log(msg);
    }

    public static void logValue(Object msg) {
        log(msg);
    }

    public static void logEvent(Object msg) {
        log(msg);
    }

    public static void logDebug(Object msg) {
        log(msg);
    }

    public static void info(Object msg) {
        log(TAG, Log.INFO, msg);
    }

    public static void i(Object msg) {
        info(msg);
    }

    public static void warn(Object msg) {
        log(TAG, Log.WARN, msg);
    }

    public static void w(Object msg) {
        warn(msg);
    }

    public static void error(Object msg) {
        log(TAG, Log.ERROR, msg);
    }

    public static void logError(Object msg) {
        error(msg);
    }

    /**
     * The tag passed in replaces "uservices".
     */
    public static void write(String tag, Object msg) {
        log(tag, Log.DEBUG, msg);
    }

    public static void write(String tag, int priority, Object msg) {
        log(tag, priority, msg);
    }

    public static void printWithTag(String tag, Object msg) {
        log(tag, Log.DEBUG, msg);
    }
}
