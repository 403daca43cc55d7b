package com.melmetro.uservices.util;

import com.melmetro.uservices.framework.net.WeexImageInterceptor;

import java.io.File;

import me.jessyan.progressmanager.ProgressListener;
import me.jessyan.progressmanager.ProgressManager;

public class FileDownloader {

    /**
     * Lazy singleton without synchronization, so concurrent first calls may build two clients.
     */
    private static FileDownloader instance;

    private final okhttp3.OkHttpClient client;

    public static FileDownloader getInstance() {
        if (instance == null) {
            instance = new FileDownloader();
        }
        return instance;
    }

    /**
     * The progress manager wraps the client so responses report per-URL progress.
     */
    public FileDownloader() {
        client = ProgressManager.getInstance()
                .with(new okhttp3.OkHttpClient.Builder().addInterceptor(new WeexImageInterceptor()))
                .build();
    }

    /**
     * The progress listener is keyed by URL and must be registered before the request starts, or
     * the first updates are missed.
     */
    public void download(String url, final File file, final DownloadCallback listener) {
        okhttp3.Request request = new okhttp3.Request.Builder().url(url).build();
        ProgressListener responseListener = new DownloadProgressListener(this,listener);
        ProgressManager.getInstance().addResponseListener(url, responseListener);
        client.newCall(request).enqueue(new DownloadFileCallback(this,listener,file));
    }

    public interface DownloadCallback {
        void onSuccess(File file);
        void onProgress(long progress);
        void onFailure(Exception e);
    }
}
