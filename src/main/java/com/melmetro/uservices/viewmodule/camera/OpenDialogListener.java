/*
 * Tap handler that shows the owner's photo source dialog; SingleCameraFragment attaches it to its
 * image view.
 */
package com.melmetro.uservices.viewmodule.camera;

import android.view.View;

class OpenDialogListener implements View.OnClickListener {
    private final SingleCameraFragment owner;

    OpenDialogListener(SingleCameraFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        owner.sourceDialog.show();
    }
}
