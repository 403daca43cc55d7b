/*
 * Handler bound to the looper of the thread that creates it. A message whose what is 22 shows a
 * short toast saying there is no microphone permission, and other messages do nothing.
 */
package com.melmetro.uservices.viewmodule.audio;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

class PermissionHandler extends Handler {

    final MusicRecordDialog fragment;

    PermissionHandler(MusicRecordDialog fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        if (msg.what == 22) {
            Toast.makeText(fragment.getActivity(), "没有麦克风权限", Toast.LENGTH_SHORT).show();
        }
    }
}
