// Stand-in for VideoProcessor's VideoProgressListener (not served): hears the progress of one video job, 0 to 1.
package com.hw.videoprocessor.util;

public interface VideoProgressListener {
    void onProgress(float progress);
}
