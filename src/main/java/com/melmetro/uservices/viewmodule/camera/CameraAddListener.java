/*
 * One-method callback; CameraLaunchListener implements it to begin adding media.
 */
package com.melmetro.uservices.viewmodule.camera;

public interface CameraAddListener {
    void onAddClick();
}
