/*
 * Forwards a tap on the add cell to the adapter's CameraAddListener, and does nothing while no
 * listener has been set.
 */
package com.melmetro.uservices.viewmodule.audio;

import android.view.View;

/**
 * 添加按钮点击
 */
class AddClickListener implements View.OnClickListener {

    final AudioListAdapter adapter;

    AddClickListener(AudioListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        if (adapter.listener != null)
            adapter.listener.onAddClick();
    }
}
