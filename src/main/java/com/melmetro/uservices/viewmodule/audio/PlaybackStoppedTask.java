/*
 * Runs on the UI thread when playback stops: it restores the play label and shows the start and
 * choose labels again, without touching the wave view.
 */
package com.melmetro.uservices.viewmodule.audio;

import android.view.View;

class PlaybackStoppedTask implements Runnable {

    final PlayerCallback owner;

    PlaybackStoppedTask(PlayerCallback owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.fragment.playText.setText("试听");
        owner.fragment.startText.setVisibility(View.VISIBLE);
        owner.fragment.chooseText.setVisibility(View.VISIBLE);
    }
}
