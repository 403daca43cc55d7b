// Stand-in for AndroidUtilCode's ImageUtils (com.blankj:utilcode is served only for AndroidX): shrink a bitmap by a sample size.
package com.blankj.utilcode.util;

import android.graphics.Bitmap;

public final class ImageUtils {
    private ImageUtils() {
    }

    public static Bitmap compressBySampleSize(Bitmap src, int sampleSize, boolean recycle) {
        if (src == null || src.getWidth() == 0 || src.getHeight() == 0) {
            return null;
        }
        int w = Math.max(1, src.getWidth() / sampleSize);
        int h = Math.max(1, src.getHeight() / sampleSize);
        Bitmap out = Bitmap.createScaledBitmap(src, w, h, true);
        if (recycle && out != src && !src.isRecycled()) {
            src.recycle();
        }
        return out;
    }
}
