/*
 * Receives the circle-cropped avatar that MapFragment requested, puts it into the layout's image
 * view, then has MapFragment snapshot that layout as the worker marker icon; if the load fails,
 * the marker keeps its default icon.
 */
package com.melmetro.uservices.mvp.partworkbench.view.map;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

class MarkerIconTarget extends SimpleTarget<Bitmap> {
    final MapFragment mapFragment;
    final ImageView imageView;
    final View container;

    MarkerIconTarget(MapFragment mapFragment, ImageView imageView, View container) {
        this.mapFragment = mapFragment;
        this.imageView = imageView;
        this.container = container;
    }

    @Override
    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
        imageView.setImageBitmap(resource);
        mapFragment.updateMarkerIcon(container);
    }
}
