/*
 * Resets the dialog on the UI thread after a player error: restores the play label, stops the wave
 * view and shows the start and choose labels again.
 */
package com.melmetro.uservices.viewmodule.audio;

import android.view.View;

class ErrorPlaybackTask implements Runnable {

    final PlayerCallback owner;

    ErrorPlaybackTask(PlayerCallback owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.fragment.playText.setText("试听");
        owner.fragment.waveView.stop();
        owner.fragment.startText.setVisibility(View.VISIBLE);
        owner.fragment.chooseText.setVisibility(View.VISIBLE);
    }
}
