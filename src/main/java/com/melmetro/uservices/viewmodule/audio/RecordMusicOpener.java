/*
 * Opens MusicRecordDialog from the add cell, passing the host's markId and maxSize as "mark_id"
 * and "maxSize". The dialog is not cancelable and is shown through the host's fragment manager.
 */
package com.melmetro.uservices.viewmodule.audio;

import android.os.Bundle;

import com.melmetro.uservices.viewmodule.camera.CameraAddListener;

/**
 * 打开录音框
 */
class RecordMusicOpener implements CameraAddListener {

    final AudioRecordFragment host;

    RecordMusicOpener(AudioRecordFragment host) {
        this.host = host;
    }

    @Override
    public void onAddClick() {
        MusicRecordDialog frag = new MusicRecordDialog();
        Bundle bundle = new Bundle();
        bundle.putString("mark_id", host.markId);
        bundle.putInt("maxSize", host.maxSize);
        frag.setArguments(bundle);
        frag.setCancelable(false);
        frag.show(host.getFragmentManager(), "RecordMusicFragment");
    }

}
