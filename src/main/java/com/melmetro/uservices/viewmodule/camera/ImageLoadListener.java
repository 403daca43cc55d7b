/*
 * Glide listener for one grid cell that treats failure and success alike: the placeholder is
 * hidden, the image view is shown, and the hint view is shown unless the adapter type is 1.
 */
package com.melmetro.uservices.viewmodule.camera;

import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

/**
 * 图片加载listener
 */
class ImageLoadListener implements RequestListener<Drawable> {
    final ImageGridAdapter adapter;
    final View placeholderView;
    final ImageView imageview;
    final View hintView;

    ImageLoadListener(ImageGridAdapter adapter, View placeholderView, ImageView imageview, View hintView) {
        this.adapter = adapter;
        this.placeholderView = placeholderView;
        this.imageview = imageview;
        this.hintView = hintView;
    }

    @Override
    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
        placeholderView.setVisibility(View.GONE);
        imageview.setVisibility(View.VISIBLE);
        // Adapter type 1 never shows the hint view; other types reveal it once loading ends,
        // whichever way it ends.
        if (adapter.type != 1) {
            hintView.setVisibility(View.VISIBLE);
        }
        // Returning false keeps Glide's default handling, so the target still receives the
        // drawable or the error.
        return false;
    }

    @Override
    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
        placeholderView.setVisibility(View.GONE);
        imageview.setVisibility(View.VISIBLE);
        if (adapter.type != 1) {
            hintView.setVisibility(View.VISIBLE);
        }
        return false;
    }

}
