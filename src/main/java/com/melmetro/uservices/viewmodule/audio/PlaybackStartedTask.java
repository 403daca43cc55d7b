/*
 * Runs on the UI thread when playback starts: the play label switches to the stop text, and the
 * start and choose labels are hidden.
 */
package com.melmetro.uservices.viewmodule.audio;

import android.view.View;

class PlaybackStartedTask implements Runnable {

    final PlayerCallback owner;

    PlaybackStartedTask(PlayerCallback owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.fragment.playText.setText("停止");
        owner.fragment.startText.setVisibility(View.GONE);
        owner.fragment.chooseText.setVisibility(View.GONE);
    }
}
