/*
 * Holds a string resource id, duration, context and gravity, and when run posts a
 * ToastShowRunnable to ToastUtils.MAIN_HANDLER, so the toast itself is handled on that handler's
 * thread whichever thread ran this.
 */
package com.melmetro.uservices.util;

import android.content.Context;

final class ToastPostRunnable implements Runnable {
        final int textRes;
        final int duration;
        final Context context;
        final int gravity;

        ToastPostRunnable(int textRes, int duration, Context context, int gravity) {
            this.textRes = textRes;
            this.duration = duration;
            this.context = context;
            this.gravity = gravity;
        }

        @Override
        public void run() {
            ToastUtils.MAIN_HANDLER.post(new ToastShowRunnable(this));
        }
    }
