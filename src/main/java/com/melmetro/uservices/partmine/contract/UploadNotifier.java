package com.melmetro.uservices.partmine.contract;

import android.content.Context;

/**
 * Notifier contract; notifyEnabledWithCode adds an int reason to the force flag.
 */
public interface UploadNotifier {
    void notifyReady(Context context);

    void notifyRecord(Context context, int id, String code, int type, String title, String message, String tag);

    void notifyEnabled(Context context, boolean force);

    void notifyEnabledWithCode(Context context, boolean force, int reason);
}
