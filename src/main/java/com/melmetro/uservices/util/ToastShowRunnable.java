/*
 * Shows a resource-id toast with the settings held by its ToastPostRunnable, reusing the single
 * toast in ToastUtils under ToastUtils.lock. The padding is adjusted only when a new toast is
 * made; the gravity is set on every show.
 */
package com.melmetro.uservices.util;

import android.os.Build;
import android.widget.Toast;

class ToastShowRunnable implements Runnable {
            final ToastPostRunnable owner;

            ToastShowRunnable(ToastPostRunnable owner) {
                this.owner = owner;
            }

            @Override
            public void run() {
                synchronized (ToastUtils.lock) {
                    if (ToastUtils.toast != null) {
                        // Below API level 12 the shown toast is cancelled before it is reused.
                        if (Integer.valueOf(Build.VERSION.SDK).intValue() < 12) {
                            ToastUtils.toast.cancel();
                        }
                        ToastUtils.toast.setText(owner.textRes);
                        ToastUtils.toast.setDuration(owner.duration);
                    } else {
                        if (owner.context != null) {
                            ToastUtils.toast = Toast.makeText(owner.context, owner.textRes, owner.duration);
                            ToastUtils.adjustToastPadding(owner.context);
                        }
                    }
                    // Gravity is reapplied with zero offsets each time, so a reused toast takes
                    // the latest caller's gravity rather than keeping an older one.
                    ToastUtils.toast.setGravity(owner.gravity, 0, 0);
                    ToastUtils.toast.show();
                }
            }
        }
