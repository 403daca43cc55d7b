/*
 * Glide request listener used by GlideImageAdapter that handles no events itself.
 */
package com.melmetro.uservices.weex.image;

import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

class GlideRequestListener implements RequestListener<Drawable> {
    final GlideImageAdapter adapter;

    GlideRequestListener(GlideImageAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
        // Returning false lets Glide carry on with its own handling, which shows the error image
        // set in GlideImageAdapter.
        return false;
    }

    @Override
    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
        // Returning false lets Glide place the loaded drawable into the target as usual.
        return false;
    }
}
