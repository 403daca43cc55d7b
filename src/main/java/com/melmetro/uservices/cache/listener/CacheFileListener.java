package com.melmetro.uservices.cache.listener;

import android.content.Context;

import java.io.File;

/**
 * Callback for cache file events, carrying the file, its data and, in the second form, an integer
 * code.
 */
public interface CacheFileListener {
    void onFileEvent(Context context, File file, String data);
    void onFileEventWithCode(Context context,File file,String data,int code);
}
