/*
 * Click handler that passes every click to the adapter's deleteListener.onDelete(); it does
 * nothing while that listener is null and ignores the view.
 */
package com.melmetro.uservices.viewmodule.adapter;

import android.view.View;

class SecondaryClickListener implements View.OnClickListener {

    final  BFMViewAdapter  adapter;

    SecondaryClickListener(BFMViewAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        if (adapter.deleteListener != null) {
            adapter.deleteListener.onDelete();
        }
    }
}
