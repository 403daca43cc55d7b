package com.melmetro.uservices.partmine.contract;

import android.content.Context;

/**
 * Reporting contract; every call takes a Context, and reportDetail carries a name, a detail and a
 * type string.
 */
public interface TrackingReporter {
    void reportOpen(Context context);

    void reportCount(Context context, int count);

    void reportName(Context context, String name);

    void reportDetail(Context context, String name, String detail, String type);

    void reportClose(Context context);

    void reportPause(Context context);

    void reportResume(Context context);

    void reportSave(Context context);

    void reportFinish(Context context);
}
