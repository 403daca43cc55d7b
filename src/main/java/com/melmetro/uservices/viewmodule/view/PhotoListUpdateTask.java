/*
 * Runnable that refreshes the photo edit view's camera fragment: sets the key text to the given
 * path, updates it with the view's isNotNull result and ex, then appends the given photo list.
 */
package com.melmetro.uservices.viewmodule.view;

import java.util.List;

class PhotoListUpdateTask implements Runnable {

    final BFMPhotoEditView bfmPhotoEditView;
    final String path;
    final List photos;

    PhotoListUpdateTask(BFMPhotoEditView bfmPhotoEditView, String path, List photos) {
        this.bfmPhotoEditView = bfmPhotoEditView;
        this.path = path;
        this.photos = photos;
    }

    @Override
    public void run() {
        bfmPhotoEditView.cameraFragment.setKeyText(path);
        bfmPhotoEditView.cameraFragment.updateKeyText(bfmPhotoEditView.isNotNull(), bfmPhotoEditView.ex);
        bfmPhotoEditView.cameraFragment.appendImages(photos);
    }
}
