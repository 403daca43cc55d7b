/*
 * Stops recording once the chronometer has run longer than maxSize seconds; with maxSize 10, the
 * first tick past 10000 ms triggers stopRecording.
 */
package com.melmetro.uservices.viewmodule.audio;

import android.os.SystemClock;
import android.widget.Chronometer;

// 计时器
class RecordTickListener implements Chronometer.OnChronometerTickListener {

    final MusicRecordDialog owner;

    RecordTickListener(MusicRecordDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onChronometerTick(Chronometer chronometer) {
        if (SystemClock.elapsedRealtime() - chronometer.getBase() > owner.maxSize * 1000) {
            owner.stopRecording();
        }
    }
}
