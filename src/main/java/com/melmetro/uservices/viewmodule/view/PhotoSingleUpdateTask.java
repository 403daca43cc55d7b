/*
 * Runnable for the single photo view: applies the view's ex config to its camera fragment before
 * setting the key text and loading the image named by tag, in that order.
 */
package com.melmetro.uservices.viewmodule.view;

class PhotoSingleUpdateTask implements Runnable {

    final BFMPhotoSingleView bfmPhotoSingleView;
    final String path;
    final String tag;

    PhotoSingleUpdateTask(BFMPhotoSingleView bfmPhotoSingleView, String path, String tag) {
        this.bfmPhotoSingleView = bfmPhotoSingleView;
        this.path = path;
        this.tag = tag;
    }

    @Override
    public void run() {
        bfmPhotoSingleView.cameraFragment.applyExConfig(bfmPhotoSingleView.ex);
        bfmPhotoSingleView.cameraFragment.setKeyText(path);
        bfmPhotoSingleView.cameraFragment.loadImage(tag);
    }
}
