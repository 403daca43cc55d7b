/*
 * Forwards a click to the owning CameraMediaAdapter's listener as an add request, and does nothing
 * when no listener is set.
 */
package com.melmetro.uservices.viewmodule.camera;

import android.view.View;

class ActionClickListener implements View.OnClickListener {
    final CameraMediaAdapter owner;

    ActionClickListener(CameraMediaAdapter owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        if (owner.listener != null) {
            owner.listener.onAddClick();
        }
    }
}
