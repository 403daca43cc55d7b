/*
 * Deletes the stored record that has the entry's remote URL, removes the entry at the captured
 * position and refreshes. The position is fixed at bind time, so the list must not have shifted
 * since.
 */
package com.melmetro.uservices.viewmodule.camera;

import android.view.View;

import com.melmetro.uservices.database.ImageModelManager;

class MediaDeleteClickListener implements View.OnClickListener {
    final CameraMediaAdapter owner;
    final int position;

    MediaDeleteClickListener(CameraMediaAdapter owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        ImageModelManager.getInstance().deleteByNetPath(owner.imageModels.get(position).getNetPath());
        owner.imageModels.remove(position);
        owner.notifyDataSetChanged();
    }
}
