package com.melmetro.uservices.viewmodule.camera;

import com.hw.videoprocessor.b.k;
import com.socks.library.b_2;

/**
 * Logs compression progress only.
 */
class CompressProgressListener implements k {
    private final VideoCompressTask owner;

    CompressProgressListener(VideoCompressTask owner) {
        this.owner = owner;
    }

    @Override
    public void a(float progress) {
        b_2.e("progress:"+progress);
    }
}
