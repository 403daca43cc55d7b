/*
 * Handles the video source list for ImagePickerFragment: position 0 records a video and position 1
 * calls pickVideo with 1, both from the owner's host fragment. The dialog closes after any
 * selection, including positions beyond these two.
 */
package com.melmetro.uservices.viewmodule.camera;

import android.view.View;

import com.afollestad.materialdialogs.MaterialDialog;
import com.melmetro.uservices.util.media.MediaFileUtils;

class VideoChoiceListener implements MaterialDialog.ListCallback {
    private final ImagePickerFragment owner;

    VideoChoiceListener(ImagePickerFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onSelection(MaterialDialog dialog, View itemView, int position, CharSequence text) {
        switch (position) {
            case 0:
                MediaFileUtils.recordVideo(owner.hostFragment);
                break;
            case 1:
                // 进入相册
                MediaFileUtils.pickVideo(owner.hostFragment, 1);
                break;
            default:
                break;
        }
        dialog.dismiss();
    }
}
