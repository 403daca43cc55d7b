/*
 * Forwards a tap to the adapter's listener as an add request, and does nothing while that listener
 * is null.
 */
package com.melmetro.uservices.viewmodule.camera;

import android.view.View;

class AddClickListener implements View.OnClickListener {
    final ImageGridAdapter adapter;

    AddClickListener(ImageGridAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        if (adapter.listener != null) {
            adapter.listener.onAddClick();
        }

    }
}
