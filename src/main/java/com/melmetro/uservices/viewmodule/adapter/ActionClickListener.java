/*
 * Click handler that passes every click to the adapter's historyListener; it does nothing while
 * that listener is null and ignores the clicked view.
 */
package com.melmetro.uservices.viewmodule.adapter;

import android.view.View;

class ActionClickListener implements View.OnClickListener {

    final  BFMViewAdapter  adapter;

    ActionClickListener(BFMViewAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        if (adapter.historyListener != null) {
            adapter.historyListener.onHistory();
        }
    }

}
