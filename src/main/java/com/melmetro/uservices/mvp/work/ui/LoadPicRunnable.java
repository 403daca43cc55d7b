/*
 * Sets the camera fragment's label and then adds the images stored in chargeItemModel, so both
 * must be set before this runs.
 */
package com.melmetro.uservices.mvp.work.ui;

class LoadPicRunnable implements Runnable {

    final AddChargeItemActivity activity;

    LoadPicRunnable(AddChargeItemActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.cameraFragment.setKeyText("凭证");
        activity.cameraFragment.appendImages(activity.chargeItemModel.getPic());
    }
}
