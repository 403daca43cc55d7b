/*
 * Logs each progress value the video processor reports while VideoCompressTask runs, and does
 * nothing else.
 */
package com.melmetro.uservices.viewmodule.camera;

import com.hw.videoprocessor.util.VideoProgressListener;
import com.socks.library.KLog;

class CompressProgressListener implements VideoProgressListener {
    private final VideoCompressTask owner;

    CompressProgressListener(VideoCompressTask owner) {
        this.owner = owner;
    }

    @Override
    public void onProgress(float progress) {
        KLog.e("progress:"+progress);
    }
}
