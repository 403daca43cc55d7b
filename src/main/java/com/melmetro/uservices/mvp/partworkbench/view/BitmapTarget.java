package com.melmetro.uservices.mvp.partworkbench.view;

import android.graphics.Bitmap;

/**
 * Glide target that hands the loaded bitmap to the activity to save.
 */
class BitmapTarget extends com.bumptech.glide.g.a.m<Bitmap> {
    final LookPhotoActivity activity;
    BitmapTarget(LookPhotoActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void a(Bitmap resource, com.bumptech.glide.g.b.f_2<? super Bitmap> transition) {
        this.activity.saveBitmap(resource);
    }
}
