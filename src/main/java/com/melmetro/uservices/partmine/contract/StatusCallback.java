package com.melmetro.uservices.partmine.contract;

import android.content.Context;

/**
 * Callback contract for reporting a start and plain text messages; each call takes the caller's
 * Context.
 */
public interface StatusCallback {
    void notifyStart(Context context);

    void notifyMessage(String message);
}
