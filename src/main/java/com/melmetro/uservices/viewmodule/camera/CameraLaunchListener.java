/*
 * Handles the picker's add request: pickType 2 calls CameraActivity.a with the host fragment,
 * request code 1001 and the title, and does nothing when the title is empty; any other pick type
 * shows the owner's choice dialog.
 */
package com.melmetro.uservices.viewmodule.camera;

import android.text.TextUtils;

import com.cjt2325.cameralibrary.CameraActivity;

class CameraLaunchListener implements CameraAddListener {
    private final ImagePickerFragment owner;

    CameraLaunchListener(ImagePickerFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onAddClick() {
        if(owner.pickType==2) {
            if(TextUtils.isEmpty(owner.title)) return;
            CameraActivity.a(owner.hostFragment, 1001, owner.title);
        }else {
            owner.chooseDialog.show();
        }
    }
}
