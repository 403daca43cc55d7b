/*
 * Glide module that replaces Glide's default URL loader with one backed by OkHttp, so every
 * GlideUrl image fetch goes through WeexImageInterceptor.
 */
package com.melmetro.uservices.framework.net;

import android.content.Context;
import android.support.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Registry;
import com.bumptech.glide.integration.okhttp3.OkHttpUrlLoader;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.module.AppGlideModule;

import okhttp3.OkHttpClient;

import java.io.InputStream;

/**
 * 图片加载使用带 WeexImageInterceptor 拦截器的 OkHttp 客户端
 */
public class BFMGlideModule extends AppGlideModule {
    @Override
    public void registerComponents(@NonNull Context context, @NonNull Glide glide,
                                   @NonNull Registry registry) {
        super.registerComponents(context, glide, registry);

        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(new WeexImageInterceptor())
                .build();
        // replace drops the loaders already registered for GlideUrl to InputStream, which leaves
        // this OkHttp factory as the only one.
        registry.replace(GlideUrl.class, InputStream.class,
                new OkHttpUrlLoader.Factory(client));
    }
}
