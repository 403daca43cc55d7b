// Stand-in for VideoProcessor (not served): re-encoding is the device's codec work, so process() writes the input video to the output path unchanged, reporting progress; size and bitrate are taken but not applied.
package com.hw.videoprocessor;

import android.content.Context;

import com.hw.videoprocessor.util.VideoProgressListener;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public final class VideoProcessor {
    private VideoProcessor() {
    }

    public static Processor processor(Context context) {
        return new Processor();
    }

    public static final class Processor {
        private String input, output;
        private VideoProgressListener listener;

        public Processor input(String input) {
            this.input = input;
            return this;
        }

        public Processor output(String output) {
            this.output = output;
            return this;
        }

        public Processor outHeight(int outHeight) {
            return this;
        }

        public Processor outWidth(int outWidth) {
            return this;
        }

        public Processor bitrate(int bitrate) {
            return this;
        }

        public Processor progressListener(VideoProgressListener listener) {
            this.listener = listener;
            return this;
        }

        public void process() throws IOException {
            long total = new File(input).length(), done = 0;
            byte[] buffer = new byte[64 * 1024];
            try (InputStream in = new FileInputStream(input); OutputStream out = new FileOutputStream(output)) {
                for (int count; (count = in.read(buffer)) != -1; ) {
                    out.write(buffer, 0, count);
                    done += count;
                    if (listener != null) listener.onProgress(total == 0 ? 1f : (float) done / total);
                }
            }
        }
    }
}
