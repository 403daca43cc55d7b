package com.melmetro.uservices.framework.net;

import com.socks.library.b_2;
import com.melmetro.uservices.util.LogUtil;

import g.a.a_2;

public class LogNet implements a_2.b_2 {


    @Override
    public void log(String message) {
        if (LogUtil.isDebug) {
            b_2.b("net", message);
        }
    }
}
