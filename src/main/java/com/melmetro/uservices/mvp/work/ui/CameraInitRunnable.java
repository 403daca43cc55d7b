/*
 * Sets the camera fragment's key label to "凭证" and adds no images, so cameraFragment must already
 * exist when this runs.
 */
package com.melmetro.uservices.mvp.work.ui;

class CameraInitRunnable implements Runnable {

    final AddChargeItemActivity activity;

    CameraInitRunnable(AddChargeItemActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {

        activity.cameraFragment.setKeyText("凭证");
    }
}
