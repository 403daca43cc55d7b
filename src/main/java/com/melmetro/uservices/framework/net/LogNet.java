/*
 * Forwards OkHttp logging lines to KLog under the "net" tag, but only while LogUtil.isDebug is
 * set; otherwise they are dropped.
 */
package com.melmetro.uservices.framework.net;

import com.socks.library.KLog;
import com.melmetro.uservices.util.LogUtil;

import okhttp3.logging.HttpLoggingInterceptor;

public class LogNet implements HttpLoggingInterceptor.Logger {


    @Override
    public void log(String message) {
        if (LogUtil.isDebug) {
            KLog.b("net", message);
        }
    }
}
