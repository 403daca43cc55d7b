/*
 * Click listener that turns the captured image list into JSON with Gson and opens
 * LookPhotoActivity at the given position.
 */
package com.melmetro.uservices.util;

import android.content.Context;
import android.view.View;

import com.melmetro.uservices.mvp.partworkbench.view.LookPhotoActivity;

import java.util.List;

final class LookPhotoClickListener implements View.OnClickListener {

    final List imageList;
    final Context context;
    final int position;

    LookPhotoClickListener(List imageList, Context context, int position) {
        this.imageList = imageList;
        this.context = context;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // The list is serialized at click time, so changes made to it after construction are
        // included.
        String json = new com.google.gson.Gson().toJson(imageList);
        LookPhotoActivity.start(context, json, position);
    }
}
