/*
 * Maps the dialog choice to a picker: index 0 calls takePhoto, index 1 calls pickPhoto with 5, and
 * any other index does nothing. The dialog is dismissed in every case, and the indexes follow the
 * item order built in CameraFragment.
 */
package com.melmetro.uservices.viewmodule.camera;

import android.view.View;

import com.afollestad.materialdialogs.MaterialDialog;
import com.melmetro.uservices.util.media.MediaFileUtils;

class PickerOptionListener implements MaterialDialog.ListCallback {
    final CameraFragment owner;

    PickerOptionListener(CameraFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onSelection(MaterialDialog dialog, View itemView, int which, CharSequence text) {
        switch (which) {
            case 1:
                MediaFileUtils.pickPhoto(owner.hostFragment, 5);
                break;
            case 0:
                MediaFileUtils.takePhoto(owner.hostFragment);
                break;
        }
        dialog.dismiss();
    }
}
