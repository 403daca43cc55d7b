/*
 * Handles SingleCameraFragment's photo source list: position 0 calls takePhoto and position 1
 * calls pickPhoto with 1, both from the owner's fragment.
 */
package com.melmetro.uservices.viewmodule.camera;

import android.view.View;

import com.afollestad.materialdialogs.MaterialDialog;
import com.melmetro.uservices.util.media.MediaFileUtils;

class ImageChoiceListener implements MaterialDialog.ListCallback {
    private final SingleCameraFragment owner;

    ImageChoiceListener(SingleCameraFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onSelection(MaterialDialog dialog, View itemView, int position, CharSequence text) {
        // Positions follow the item order in the fragment's dialog; any other position only closes
        // the dialog.
        switch (position) {
            case 0:
                MediaFileUtils.takePhoto(owner.fragment);
                break;
            case 1:
                // 进入相册
                MediaFileUtils.pickPhoto(owner.fragment, 1);
                break;
            default:
                break;
        }
        dialog.dismiss();
    }
}
