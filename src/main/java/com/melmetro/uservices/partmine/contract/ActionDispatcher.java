package com.melmetro.uservices.partmine.contract;

import android.content.Context;

/**
 * Dispatch contract: one method per action, and only dispatchName carries extra data.
 */
public interface ActionDispatcher {
    void dispatchStart(Context context);

    void dispatchName(Context context, String name);

    void dispatchStop(Context context);

    void dispatchCancel(Context context);

    void dispatchRetry(Context context);

    void dispatchSkip(Context context);

    void dispatchPause(Context context);

    void dispatchResume(Context context);

    void dispatchBack(Context context);

    void dispatchNext(Context context);

    void dispatchReset(Context context);
}
