// Stand-in for VideoProcessor's VideoProgressListener (not served): hears the progress of one video job, 0 to 1.
package com.hw.videoprocessor.b;

public interface k {
    void a(float progress);
}
