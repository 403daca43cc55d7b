/*
 * Receives a circle-cropped avatar for one WorkerMapFragment marker, puts it into that marker's
 * label layout, and has the fragment snapshot the layout as the marker's icon.
 */
package com.melmetro.uservices.mvp.partworkbench.view.map;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;

import com.amap.api.maps.model.Marker;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

class WorkerIconTarget extends SimpleTarget<Bitmap> {
    final WorkerMapFragment fragment;
    final ImageView imageView;
    final View container;
    final Marker marker;

    WorkerIconTarget(WorkerMapFragment fragment, ImageView imageView, View container, Marker marker) {
        this.fragment = fragment;
        this.imageView = imageView;
        this.container = container;
        this.marker = marker;
    }

    @Override
    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
        imageView.setImageBitmap(resource);
        fragment.updateMarkerIcon(container, marker);
    }

    @Override
    public void onLoadFailed(@Nullable Drawable errorDrawable) {
        super.onLoadFailed(errorDrawable);
        fragment.updateMarkerIcon(container, marker);
    }
}
