/*
 * Ends a cell's loading state when Glide finishes, whether the load worked or failed. The loading
 * view is hidden, the image view is shown, and the delete button appears unless the adapter is in
 * mode 1.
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

class MediaImageLoadListener implements RequestListener<Drawable> {
    final CameraMediaAdapter owner;
    final View loadingView;
    final ImageView imageView;
    final View deleteView;

    MediaImageLoadListener(CameraMediaAdapter owner, View loading_lv, ImageView itemImage, View item_camera_del_imgv) {
        this.owner = owner;
        this.loadingView = loading_lv;
        this.imageView = itemImage;
        this.deleteView = item_camera_del_imgv;
    }

    @Override
    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
        loadingView.setVisibility(View.GONE);
        imageView.setVisibility(View.VISIBLE);
        // In mode 1, the delete button keeps whatever visibility binding gave it.
        if (owner.mode != 1) {
            deleteView.setVisibility(View.VISIBLE);
        }
        // Returning false lets Glide still apply its error handling to the target.
        return false;
    }

    @Override
    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
        loadingView.setVisibility(View.GONE);
        imageView.setVisibility(View.VISIBLE);
        if (owner.mode != 1) {
            deleteView.setVisibility(View.VISIBLE);
        }
        // Returning false lets Glide set the loaded drawable on the image view itself.
        return false;
    }
}
