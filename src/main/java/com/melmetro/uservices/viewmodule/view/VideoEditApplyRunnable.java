/*
 * Runnable that sets up the video edit view's camera fragment in order. It sets the key text from
 * the path, uses the owner's maxSize as the file size limit in MB, applies text format from the
 * owner's flags, then adds the network images.
 */
package com.melmetro.uservices.viewmodule.view;

import java.util.List;

class VideoEditApplyRunnable implements Runnable {

    private final BFMVideoEditView owner;
    private final String path;
    private final List items;

    VideoEditApplyRunnable(BFMVideoEditView owner, String path, List items) {
        this.owner = owner;
        this.path = path;
        this.items = items;
    }

    @Override
    public void run() {
        owner.cameraFragment.setKeyText(path);
        owner.cameraFragment.setMaxFileSizeMb(owner.maxSize);
        owner.cameraFragment.applyTextFormat(owner.isNotNull(), owner.modelEx);
        owner.cameraFragment.addNetImages(items);
    }
}
