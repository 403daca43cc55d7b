/*
 * Runnable that fills the audio edit view's camera fragment: it sets the title from the path,
 * applies text styling from the owner's isNotNull() and ex values, then adds the items as URLs.
 */
package com.melmetro.uservices.viewmodule.view;

import java.util.List;

class AudioEditApplyRunnable implements Runnable {

    private final BFMAudioEditView owner;
    private final String path;
    private final List items;

    AudioEditApplyRunnable(BFMAudioEditView owner, String path, List items) {
        this.owner = owner;
        this.path = path;
        this.items = items;
    }

    @Override
    public void run() {
        owner.cameraFragment.setTitle(path);
        owner.cameraFragment.applyTextStyle(owner.isNotNull(), owner.ex);
        owner.cameraFragment.addUrls(items);
    }
}
