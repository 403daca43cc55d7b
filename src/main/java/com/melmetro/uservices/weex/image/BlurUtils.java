package com.melmetro.uservices.weex.image;

import android.graphics.Bitmap;

/**
 * Box blur of a bitmap (one horizontal and one vertical pass); the input is left as it is.
 */
public class BlurUtils {

    public interface DataCallback {
        void onResult(Bitmap bitmap);
    }

    public static Bitmap blur(Bitmap bitmap, int radius) {
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        // Two int arrays of w × h: a 1080 × 1920 bitmap takes about 8.3 MB each.
        int[] pixels = new int[w * h];
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        int[] temp = new int[w * h];
        // Horizontal pass into temp, then a vertical one back into pixels.
        blurPass(pixels, temp, w, h, radius, 1, w);
        blurPass(temp, pixels, h, w, radius, w, 1);
        Bitmap result = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        result.setPixels(pixels, 0, w, 0, 0, w, h);
        return result;
    }

    /**
     * Averages each pixel with its neighbours within radius along one direction: step moves along
     * a line of the given length, lineStep moves to the next of the lines.
     */
    private static void blurPass(int[] in, int[] out, int length, int lines, int radius, int step, int lineStep) {
        for (int line = 0; line < lines; line++) {
            int base = line * lineStep;
            for (int i = 0; i < length; i++) {
                int a = 0, r = 0, g = 0, b = 0, count = 0;
                // The window is cut at the edges: radius 2 averages 3 pixels at i = 0. A negative
                // radius leaves count at 0 and the division throws.
                for (int k = Math.max(0, i - radius); k <= Math.min(length - 1, i + radius); k++) {
                    int c = in[base + k * step];
                    // >>> keeps alpha in 0..255 despite the sign bit.
                    a += c >>> 24;
                    r += (c >> 16) & 0xff;
                    g += (c >> 8) & 0xff;
                    b += c & 0xff;
                    count++;
                }
                out[base + i * step] = (a / count) << 24 | (r / count) << 16 | (g / count) << 8 | (b / count);
            }
        }
    }
}
