// Stand-in for the GSYRecordWave fork's recorder (not served; no MP3 encoder here): records the microphone through AudioRecord into the file as 16-bit mono PCM.
package com.recorder.mp3;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import d.h.a.c_2;

public class Mp3Recorder extends c_2 {
    private final File file;
    private volatile boolean pause;

    public Mp3Recorder(File file) {
        this.file = file;
    }

    public void setPause(boolean pause) {
        this.pause = pause;
    }

    public void start() throws IOException {
        if (running) return;
        int bufferSize = Math.max(CHUNK * 2, AudioRecord.getMinBufferSize(SAMPLE_RATE,
                AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT));
        final AudioRecord record = new AudioRecord(MediaRecorder.AudioSource.MIC, SAMPLE_RATE,
                AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT, bufferSize);
        if (record.getState() != AudioRecord.STATE_INITIALIZED) {
            record.release();
            throw new IOException("microphone not available");
        }
        final OutputStream out = new BufferedOutputStream(new FileOutputStream(file));
        record.startRecording();
        pause = false;
        running = true;
        if (listener != null) listener.onRadioPlayerPlaybackStarted(this);
        thread = new Thread(() -> {
            short[] samples = new short[CHUNK];
            byte[] bytes = new byte[CHUNK * 2];
            boolean failed = false;
            try {
                while (running) {
                    int count = record.read(samples, 0, CHUNK);
                    if (count < 0) throw new IOException("AudioRecord.read " + count);
                    if (pause) continue;
                    for (int n = 0; n < count; n++) {
                        bytes[2 * n] = (byte) samples[n];
                        bytes[2 * n + 1] = (byte) (samples[n] >> 8);
                    }
                    out.write(bytes, 0, count * 2);
                    addWave(samples, count);
                }
            } catch (IOException e) {
                failed = true;
            } finally {
                running = false;
                record.stop();
                record.release();
                try {
                    out.close();
                } catch (IOException e) {
                    failed = true;
                }
            }
            ended(failed);
        }, "mp3recorder");
        thread.start();
    }

    /** Stops recording and waits until the file is complete. */
    public void stop() {
        running = false;
        join();
    }
}
