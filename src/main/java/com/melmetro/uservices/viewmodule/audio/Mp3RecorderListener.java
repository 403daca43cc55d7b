package com.melmetro.uservices.viewmodule.audio;

import com.melmetro.uservices.util.ToastUtils;

/**
 * Hears the MP3 recorder. A recording error is reported on the main thread and ends the take as
 * the stop button would; start, stop and buffering need nothing here.
 */
class Mp3RecorderListener implements d.h.a.a_2, Runnable {
    final MusicRecordDialog fragment;

    Mp3RecorderListener(MusicRecordDialog fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRadioPlayerPlaybackStarted(d.h.a.c_2 recorder) {
    }

    @Override
    public void onRadioPlayerStopped(d.h.a.c_2 recorder) {
    }

    @Override
    public void onRadioPlayerError(d.h.a.c_2 recorder) {
        fragment.getActivity().runOnUiThread(this);
    }

    @Override
    public void onRadioPlayerBuffering(d.h.a.c_2 recorder) {
    }

    @Override
    public void run() {
        ToastUtils.showToast(fragment.getContext(), "录音出现异常");
        fragment.stopRecording();
    }
}
