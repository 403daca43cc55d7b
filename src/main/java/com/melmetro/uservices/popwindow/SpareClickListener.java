/*
 * Handles a tap on a spare row. It records the row as selected, passes the option to the listener
 * only if one is set, then calls notifyDataSetChanged so every visible row is rebound.
 */
package com.melmetro.uservices.popwindow;

import android.view.View;

class SpareClickListener implements View.OnClickListener {
    final SpareAdapter adapter;
    final int position;

    SpareClickListener(SpareAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        adapter.selectedPosition = position;
        if (adapter.listener != null) {
            adapter.listener.onSpareSelected(adapter.items.get(position));
        }

        // The old index was overwritten above, so the previously highlighted row is no longer
        // known; a full refresh is what clears its highlight.
        adapter.notifyDataSetChanged();
    }
}
