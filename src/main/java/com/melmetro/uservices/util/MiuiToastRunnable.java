/*
 * Shows a text toast from a ToastPoster's message, duration and context, using the one toast
 * stored in ToastUtils. Holding ToastUtils.lock means concurrent callers change that toast one at
 * a time, and a later call replaces the text of the shown toast instead of queueing another.
 */
package com.melmetro.uservices.util;

import android.os.Build;
import android.widget.Toast;

class MiuiToastRunnable implements Runnable {
        final ToastPoster owner;

        MiuiToastRunnable(ToastPoster owner) {
            this.owner = owner;
        }

        @Override
        public void run() {
            synchronized (ToastUtils.lock) {
                if (ToastUtils.toast != null) {
                    // Build.VERSION.SDK is the API level as text; below level 12 the shown toast
                    // is cancelled before it is reused.
                    if (Integer.valueOf(Build.VERSION.SDK).intValue() < 12) {
                        ToastUtils.toast.cancel();
                    }
                    ToastUtils.toast.setText(owner.message);
                    ToastUtils.toast.setDuration(owner.length);
                } else {
                    if (owner.context != null) {
                        ToastUtils.toast = Toast.makeText(owner.context, owner.message, owner.length);
                        // Reads the MIUI version system property; padding is adjusted unless it is
                        // exactly "V11", and a missing property also gets the padding.
                        String versinName = DeviceUtils.getSystemProperty("ro.miui.ui.version.name");
                        if (!StringUtils.isEqual("V11", versinName)) {
                            ToastUtils.adjustToastPadding(owner.context);
                        }
                    }
                }
                ToastUtils.toast.show();
            }
        }
    }
