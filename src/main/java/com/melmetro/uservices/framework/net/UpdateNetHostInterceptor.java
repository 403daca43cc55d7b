package com.melmetro.uservices.framework.net;

import android.text.TextUtils;

import com.melmetro.uservices.constants.AppConstants;

import g.G;
import g.H;
import g.O;
import g.U;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class UpdateNetHostInterceptor implements H {

    @Override
    public U intercept(H.a_2 chain) throws IOException {

        //设置了动态host时，用它替换请求的host，并去掉原路径的第一段
        if (TextUtils.isEmpty(AppConstants.dynamicBaseUrl)) {
            return chain.proceed(chain.request());
        }
        O originalRequest = chain.request();
        O.a_2 builder = originalRequest.f();
        G newUrl = G.d(AppConstants.dynamicBaseUrl);
        List<String> paths = new ArrayList<>();
        paths.addAll(originalRequest.h().l());
        paths.remove(0);
        G.a_2 httpBuilder = newUrl.j();
        for (String path : paths) {
            httpBuilder.d(path);
        }
        newUrl = httpBuilder.a();
        O newRequest = builder
                .a(newUrl)
                .a();
        if (newRequest != null) {
            return chain.proceed(newRequest);
        } else {
            return chain.proceed(chain.request());
        }
    }
}
