package com.melmetro.uservices.framework.net;

import android.content.Context;
import android.support.annotation.NonNull;

import com.bumptech.glide.e.a_2;
import com.bumptech.glide.Glide;
import com.bumptech.glide.Registry;
import com.bumptech.glide.integration.okhttp3.OkHttpUrlLoader;
import com.bumptech.glide.load.model.GlideUrl;

import okhttp3.OkHttpClient;

import java.io.InputStream;

/**
 * 图片加载使用带 WeexImageInterceptor 拦截器的 OkHttp 客户端
 */
public class BFMGlideModule extends a_2 {
    @Override
    public void registerComponents(@NonNull Context context, @NonNull Glide glide,
                                   @NonNull Registry registry) {
        super.registerComponents(context, glide, registry);

        // Image requests go through their own OkHttp client with WeexImageInterceptor, which
        // replaces the default GlideUrl loader.
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(new WeexImageInterceptor())
                .build();
        registry.c(GlideUrl.class, InputStream.class,
                new OkHttpUrlLoader.Factory(client));
    }
}
