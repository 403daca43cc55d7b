/*
 * Blurs a bitmap with the given radius and passes the blurred bitmap to the callback; with a null
 * callback no blur is computed.
 */
package com.melmetro.uservices.weex.image;

import android.graphics.Bitmap;

final class BlurTask implements Runnable {

    final BlurUtils.DataCallback callback;
    final Bitmap bitmap;
    final int radius;

    BlurTask(BlurUtils.DataCallback callback, Bitmap bitmap, int radius) {
        this.callback = callback;
        this.bitmap = bitmap;
        this.radius = radius;
    }

    @Override
    public void run() {
        if (callback != null) {
            callback.onResult(BlurUtils.blur(bitmap, radius));
        }
    }

}
