/*
 * Thumbnail click handler that opens LookPhotoActivity on the row's single local image.
 */
package com.melmetro.uservices.partmine.adapter;

import android.view.View;

import com.google.gson.Gson;
import com.melmetro.uservices.db.model.ImageModel;
import com.melmetro.uservices.mvp.partworkbench.view.LookPhotoActivity;

import java.util.ArrayList;
import java.util.List;

class PreviewClickListener implements View.OnClickListener {

    final   ImageModel           model;
    final   SyncImageAdapter     adapter;

    PreviewClickListener(SyncImageAdapter adapter, ImageModel model) {
        this.adapter = adapter;
        this.model = model;
    }

    @Override
    public void onClick(View v) {
        List<String>  pics = new ArrayList<>();
        pics.add(model.getLocalPath());
        // The path is wrapped in a one-element list and serialized with Gson, so a path a.jpg
        // becomes the JSON array ["a.jpg"], which is opened at index 0.
        String  imgs = new Gson().toJson(pics);
        LookPhotoActivity.start(adapter.context, imgs, 0);
    }
}
