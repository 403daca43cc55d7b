/*
 * Glide target that takes the fully loaded Bitmap and passes it straight to the owning
 * LookPhotoActivity's saveBitmap. The transition argument is not used.
 */
package com.melmetro.uservices.mvp.partworkbench.view;

import android.graphics.Bitmap;

class BitmapTarget extends com.bumptech.glide.request.target.SimpleTarget<Bitmap> {
    final LookPhotoActivity activity;
    BitmapTarget(LookPhotoActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onResourceReady(Bitmap resource, com.bumptech.glide.request.transition.Transition<? super Bitmap> transition) {
        this.activity.saveBitmap(resource);
    }
}
