package com.melmetro.uservices.framework.net;

import g.H;
import g.O;
import g.U;

import java.io.IOException;

public class WeexImageInterceptor implements H {

    @Override
    public U intercept(H.a_2 chain) throws IOException {
        O.a_2 builder = chain.request().f();
        builder.a("Referer", "http://image.example");
        return chain.proceed(builder.a());
    }
}
