/*
 * Opens the photo viewer for the tapped grid item, passing the adapter's picture paths as JSON.
 */
package com.melmetro.uservices.viewmodule.camera;

import android.view.View;

import com.google.gson.Gson;
import com.melmetro.uservices.mvp.partworkbench.view.LookPhotoActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 图片预览点击
 */
class PreviewClickListener implements View.OnClickListener {
    final ImageGridAdapter adapter;
    final int position;

    PreviewClickListener(ImageGridAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if (adapter.images == null || adapter.images.size() <= 0) {
            return;
        }
        // Type 1 passes every path and uses the position as the start index.
        if (adapter.type == 1) {
            String imgs = new Gson().toJson(adapter.getPicPaths());
            LookPhotoActivity.start(adapter.context, imgs, position);
        } else {
            // For other types, position 0 is ignored, and nothing opens unless there is more than
            // one image.
            if (position == 0) {
                return;
            }
            if (adapter.images.size() > 1) {
                List<String> pics = new ArrayList<>();
                pics.addAll(adapter.getPicPaths());
                // The first path is dropped and the index shifted down by one, so position 3 opens
                // index 2.
                int pos = position - 1;
                pics.remove(0);
                String imgs = new Gson().toJson(pics);
                LookPhotoActivity.start(adapter.context, imgs, pos);
            }
        }
    }
}
