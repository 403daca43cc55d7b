package com.melmetro.uservices.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

/**
 * Double-checked singleton; the field is not volatile.
 */
public class GlideImageLoader implements com.huantansheng.easyphotos.engine.ImageEngine {

    private static GlideImageLoader instance = null;

    private GlideImageLoader(){

    }

    public static GlideImageLoader getInstance() {
        if (instance == null) {
            synchronized (GlideImageLoader.class) {
                if (instance == null) {
                    instance = new GlideImageLoader();
                }
            }
        }
        return instance;
    }

    @Override
    public void loadPhoto(Context context, String photoPath, ImageView imageView) {
        com.bumptech.glide.Glide.with(context)
                .load(photoPath)
                .into(imageView);
    }

    @Override
    public void loadGifAsBitmap(Context context, String gifPath, ImageView imageView) {
        // asBitmap shows only the first frame of a GIF.
        com.bumptech.glide.Glide.with(context)
                .asBitmap()
                .load(gifPath)
                .into(imageView);
    }

    @Override
    public void loadGif(Context context, String gifPath, ImageView imageView) {
        com.bumptech.glide.Glide.with(context)
                .asGif()
                .load(gifPath)
                .into(imageView);
    }

    /**
     * Blocks until the bitmap loads, so it must not be called on the main thread.
     */
    @Override
    public Bitmap getCacheBitmap(Context context, String path, int width, int height) throws Exception {
        return com.bumptech.glide.Glide.with(context)
                .asBitmap()
                .load(path)
                .submit(width, height)
                .get();
    }
}
