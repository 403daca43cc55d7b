/*
 * Handles a tap on a CameraMediaAdapter cell. It ignores the tap when the list is empty, and at
 * position 0 unless mode is 1. Otherwise it opens the URL when no local file was found, or plays
 * the local file.
 */
package com.melmetro.uservices.viewmodule.camera;

import android.view.View;

import java.io.File;

class ItemClickListener implements View.OnClickListener {
    final CameraMediaAdapter owner;
    final int position;
    final File file;
    final String url;

    ItemClickListener(CameraMediaAdapter owner, int position, File file, String url) {
        this.owner = owner;
        this.position = position;
        this.file = file;
        this.url = url;
    }

    @Override
    public void onClick(View v) {
        if (owner.imageModels != null && owner.imageModels.size() > 0) {
            if (owner.mode != 1 && position == 0) {
                return;
            }
            if (file == null) {
                owner.openMediaUrl(url);
                return;
            }
            owner.playLocalVideo(file);
        }
    }
}
