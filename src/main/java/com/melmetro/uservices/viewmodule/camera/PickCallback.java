/*
 * Reacts to the add cell. In mode 2 it calls CameraActivity.a with the host fragment, 1001 and the
 * camera path, and does nothing if no path is set; otherwise it shows the choose dialog.
 */
package com.melmetro.uservices.viewmodule.camera;

import android.text.TextUtils;

import com.cjt2325.cameralibrary.CameraActivity;

class PickCallback implements CameraAddListener {
    final CameraFragment owner;

    PickCallback(CameraFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onAddClick() {
        if (owner.type == 2) {
            if (TextUtils.isEmpty(owner.cameraPath)) {
                return;
            }
            CameraActivity.a(owner.hostFragment, 1001, owner.cameraPath);
        } else {
            owner.chooseDialog.show();
        }
    }
}
