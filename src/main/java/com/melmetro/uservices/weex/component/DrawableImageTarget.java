/*
 * Glide target that places a loaded Drawable into the ImageView it was built with; only
 * onResourceReady is overridden, so nothing else happens on other load events.
 */
package com.melmetro.uservices.weex.component;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

class DrawableImageTarget extends SimpleTarget<Drawable> {
    final BFImageView owner;
    final ImageView view;

    DrawableImageTarget(BFImageView owner, ImageView view) {
        super();
        this.owner = owner;
        this.view = view;
    }

    @Override
    public void onResourceReady(Drawable bitmap, Transition<? super Drawable> transition) {
        view.setImageDrawable(bitmap);
    }
}
