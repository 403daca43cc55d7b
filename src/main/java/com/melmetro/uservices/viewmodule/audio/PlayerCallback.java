/*
 * Receives the player's events for MusicRecordDialog and posts each view change through
 * runOnUiThread, so the updates run on the UI thread whichever thread reports the event. Stop and
 * error both clear hasPlayableFile, while buffering is only logged.
 */
package com.melmetro.uservices.viewmodule.audio;

import android.app.Activity;

import com.socks.library.KLog;

class PlayerCallback implements d.h.a.a_2 {

    final MusicRecordDialog fragment;

    PlayerCallback(MusicRecordDialog fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRadioPlayerPlaybackStarted(d.h.a.c_2 p) {
        KLog.e("onRadioPlayerPlaybackStarted");
        fragment.getActivity().runOnUiThread(new PlaybackStartedTask(this));

    }

    @Override
    public void onRadioPlayerStopped(d.h.a.c_2 p) {
        KLog.e("onRadioPlayerStopped");
        fragment.hasPlayableFile = false;

        Activity activity = fragment.getActivity();
        // With no activity attached the UI update is skipped, but the flag is still cleared.
        if (activity != null) {
            activity.runOnUiThread(new PlaybackStoppedTask(this));
        }

    }

    @Override
    public void onRadioPlayerError(d.h.a.c_2 p) {
        KLog.e("onRadioPlayerError");
        fragment.hasPlayableFile = false;

        fragment.getActivity().runOnUiThread(new ErrorPlaybackTask(this));

    }

    @Override
    public void onRadioPlayerBuffering(d.h.a.c_2 p) {
        KLog.e("onRadioPlayerBuffering");
    }
}
