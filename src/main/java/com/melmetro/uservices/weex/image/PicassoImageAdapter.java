/*
 * Weex image loader backed by Picasso. The constructor builds one Picasso instance whose downloads
 * go through an OkHttp client with WeexImageInterceptor. setImage wraps each request in a
 * WeexImageLoadTask that uses this instance and runs it on the main thread.
 */
package com.melmetro.uservices.weex.image;

import android.os.Looper;
import android.widget.ImageView;

import com.squareup.picasso.OkHttp3Downloader;
import com.squareup.picasso.Picasso;
import com.taobao.weex.adapter.IWXImgLoaderAdapter;
import com.taobao.weex.common.WXImageStrategy;
import com.taobao.weex.dom.WXImageQuality;
import com.taobao.weex.WXSDKManager;
import com.melmetro.uservices.application.SoftApplication;
import com.melmetro.uservices.framework.net.WeexImageInterceptor;

import okhttp3.OkHttpClient;

public class PicassoImageAdapter implements IWXImgLoaderAdapter {

    Picasso picasso;

    public PicassoImageAdapter() {
        Picasso.Builder builder;
        builder = new Picasso.Builder(SoftApplication.instance);
        OkHttpClient client = new OkHttpClient.Builder().addInterceptor(new WeexImageInterceptor()).build();
        builder.downloader(new OkHttp3Downloader(client)).build();
        picasso = builder.build();
    }


    @Override
    public void setImage(final String url, final ImageView view, WXImageQuality quality, final WXImageStrategy strategy) {
        try {
            Runnable task = new WeexImageLoadTask(this, view, url, strategy);
            // Picasso's into() must be called on the main thread, so calls from other threads are
            // posted to the UI thread with no delay instead of being run directly.
            if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
                task.run();
            } else {
                WXSDKManager.getInstance().postOnUiThread(task, 0L);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
