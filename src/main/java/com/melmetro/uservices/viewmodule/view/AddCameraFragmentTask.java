/*
 * Runnable that attaches the photo edit view's camera fragment to the R.id.bfm_fv container
 * through the host activity's support fragment manager.
 */
package com.melmetro.uservices.viewmodule.view;

import com.melmetro.uservices.R;

class AddCameraFragmentTask implements Runnable {

    final BFMPhotoEditView bfmPhotoEditView;

    AddCameraFragmentTask(BFMPhotoEditView bfmPhotoEditView) {
        this.bfmPhotoEditView = bfmPhotoEditView;
    }

    @Override
    public void run() {
        bfmPhotoEditView.activity.getSupportFragmentManager().beginTransaction().add(R.id.bfm_fv, bfmPhotoEditView.cameraFragment).commit();
    }
}
