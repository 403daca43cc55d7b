package com.melmetro.uservices.cache.listener;

import android.content.Context;

/**
 * Callback for cache events identified by an integer code and a message; implementers handle both
 * the plain and the detailed form.
 */
public  interface  CacheEventListener {
    void onEvent(Context context,int what,String message);
    void onEventWithDetail(Context context,int what,String message,String detail);
}
