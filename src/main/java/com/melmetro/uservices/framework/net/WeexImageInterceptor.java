/*
 * Adds a fixed Referer header to each request, then passes it on down the OkHttp chain.
 */
package com.melmetro.uservices.framework.net;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import java.io.IOException;

public class WeexImageInterceptor implements Interceptor {

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        Request.Builder builder = chain.request().newBuilder();
        // addHeader appends, so any Referer already on the request is kept.
        builder.addHeader("Referer", "http://image.example");
        return chain.proceed(builder.build());
    }
}
