/*
 * Picasso transformation that blurs each loaded bitmap by a fixed radius.
 */
package com.melmetro.uservices.weex.image;

import android.graphics.Bitmap;

import com.squareup.picasso.Transformation;

public class BlurTransformation implements Transformation {

    private int radius;

    public BlurTransformation(int radius) {
        this.radius = radius;
    }

    @Override
    public Bitmap transform(Bitmap bitmap) {
        // A radius of 0 or less, or a blur that throws, returns the input unchanged.
        if (radius <= 0) {
            return bitmap;
        }
        Bitmap result;
        try {
            result = BlurUtils.blur(bitmap, radius);
        } catch (Exception e) {
            result = bitmap;
        }
        // The source is recycled only when a new bitmap replaced it, as Picasso requires of
        // transformations.
        if (result != bitmap) {
            bitmap.recycle();
        }
        return result;
    }

    @Override
    public String key() {
        // The radius is part of the key so that each radius gets its own cache entry.
        return "BlurTransformation(radius=" + radius + ")";
    }
}
