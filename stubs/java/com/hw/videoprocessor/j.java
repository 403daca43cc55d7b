// Stand-in for VideoProcessor (not served): re-encoding is the device's codec work, so a() writes the input video to the output path unchanged, reporting progress; size and bitrate are taken but not applied.
package com.hw.videoprocessor;

import android.content.Context;

import com.hw.videoprocessor.b.k;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public final class j {
    private j() {
    }

    public static Processor a(Context context) {
        return new Processor();
    }

    public static final class Processor {
        private String input, output;
        private k listener;

        public Processor a(String input) {
            this.input = input;
            return this;
        }

        public Processor b(String output) {
            this.output = output;
            return this;
        }

        public Processor e(int outHeight) {
            return this;
        }

        public Processor f(int outWidth) {
            return this;
        }

        public Processor a(int bitrate) {
            return this;
        }

        public Processor a(k listener) {
            this.listener = listener;
            return this;
        }

        public void a() throws IOException {
            long total = new File(input).length(), done = 0;
            byte[] buffer = new byte[64 * 1024];
            try (InputStream in = new FileInputStream(input); OutputStream out = new FileOutputStream(output)) {
                for (int count; (count = in.read(buffer)) != -1; ) {
                    out.write(buffer, 0, count);
                    done += count;
                    if (listener != null) listener.a(total == 0 ? 1f : (float) done / total);
                }
            }
        }
    }
}
