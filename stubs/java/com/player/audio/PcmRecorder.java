// Stand-in for the GSYRecordWave fork's player (not served): plays a 16-bit mono PCM file through AudioTrack and tells the listener when it starts, stops or fails.
package com.player.audio;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;

import java.io.BufferedInputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

import d.h.a.c_2;

public class PcmRecorder extends c_2 {
    private String filePath;

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public void play() throws IOException {
        final InputStream in = new BufferedInputStream(new FileInputStream(filePath));
        int bufferSize = Math.max(CHUNK * 2, AudioTrack.getMinBufferSize(SAMPLE_RATE,
                AudioFormat.CHANNEL_OUT_MONO, AudioFormat.ENCODING_PCM_16BIT));
        final AudioTrack track = new AudioTrack(AudioManager.STREAM_MUSIC, SAMPLE_RATE, AudioFormat.CHANNEL_OUT_MONO,
                AudioFormat.ENCODING_PCM_16BIT, bufferSize, AudioTrack.MODE_STREAM);
        running = true;
        thread = new Thread(() -> {
            byte[] bytes = new byte[CHUNK * 2];
            short[] samples = new short[CHUNK];
            boolean failed = false;
            try {
                track.play();
                if (listener != null) listener.onRadioPlayerPlaybackStarted(this);
                for (int count; running && (count = in.read(bytes)) > 0; ) {
                    int shorts = count / 2;
                    for (int n = 0; n < shorts; n++) {
                        samples[n] = (short) ((bytes[2 * n] & 0xFF) | (bytes[2 * n + 1] << 8));
                    }
                    track.write(samples, 0, shorts);
                    addWave(samples, shorts);
                }
            } catch (IOException | IllegalStateException e) {
                failed = true;
            } finally {
                running = false;
                track.release();
                try {
                    in.close();
                } catch (IOException ignored) {
                    // nothing is left to read
                }
            }
            ended(failed);
        }, "pcmplayer");
        thread.start();
    }

    public void stop() {
        running = false;
    }

    /** Stops playback and waits for the player to let go of the audio output. */
    public void release() {
        stop();
        join();
    }
}
