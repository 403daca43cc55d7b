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
                // Shared toast access is locked so concurrent posts do not create two instances.
                synchronized (ToastUtils2.lock) {
                    if (ToastUtils2.toast != null) {
                        // Below SDK 12, the old toast is cancelled before it is reused.
                        if (Integer.valueOf(Build.VERSION.SDK).intValue() < 12) {
                            ToastUtils2.toast.cancel();
                        }
                        ToastUtils2.toast.setText(owner.textRes);
                        ToastUtils2.toast.setDuration(owner.duration);
                    } else {
                        if (owner.context != null) {
                            ToastUtils2.toast = Toast.makeText(owner.context, owner.textRes, owner.duration);
                            ToastUtils2.adjustToastPadding(owner.context);
                        }
                    }
                    // If toast is null and context is null, this line throws.
                    ToastUtils2.toast.setGravity(owner.gravity, 0, 0);
                    ToastUtils2.toast.show();
                }
            }
        }
